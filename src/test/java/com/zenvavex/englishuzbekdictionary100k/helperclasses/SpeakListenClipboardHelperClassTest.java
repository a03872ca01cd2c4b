/*
 * Checks two paths of SpeakListenClipboardHelperClass on a Robolectric activity. saveToClipboard
 * makes the text the primary clip and shows a confirming toast. startListening with no recognition
 * service shows a toast and leaves isListening false. Robolectric's clipboard and ShadowToast let
 * both results be read back.
 */
package com.zenvavex.englishuzbekdictionary100k.helperclasses;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.zenvavex.englishuzbekdictionary100k.About_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SpeakListenClipboardHelperClassTest {
    @Test
    public void saveToClipboardMakesTheTextThePrimaryClipAndSaysSo() {
        Activity activity = Robolectric.buildActivity(About_Activity.class).setup().get();
        new SpeakListenClipboardHelperClass(activity).saveToClipboard(activity, "olma");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("olma", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Saved to clipboard!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listeningWithoutARecognitionServiceSaysSoAndDoesNotListen() {
        Activity activity = Robolectric.buildActivity(About_Activity.class).setup().get();
        SpeakListenClipboardHelperClass helper = new SpeakListenClipboardHelperClass(activity);
        // No recognition service is set up in this test, so startListening takes the branch that
        // reports it missing.
        helper.startListening(SpeakListenClipboardHelperClass.SEARCH_SPEECH);
        assertFalse(helper.isListening);
        assertEquals("There is no speech recognition on your device", ShadowToast.getTextOfLatestToast());
    }
}
