/*
 * Tests SavedData's spoken phrases, matched regardless of case. getSpeakableWords either acts on
 * the activity and returns null, returns a reply to speak, or does nothing. Acting means starting
 * a screen, starting an intent that wraps a mail intent, or finishing. started pops the next
 * intent the activity launched, so each check reads the intent from the phrase just before it.
 * sayHello turns an hour into a greeting.
 */
package com.zenvavex.englishuzbekdictionary100k.hard_data;

import android.app.Activity;
import android.content.Intent;

import com.zenvavex.englishuzbekdictionary100k.About_Activity;
import com.zenvavex.englishuzbekdictionary100k.AppProcess;
import com.zenvavex.englishuzbekdictionary100k.FavHisActivity;
import com.zenvavex.englishuzbekdictionary100k.MainActivity;
import com.zenvavex.englishuzbekdictionary100k.OnlineGiantsActivity;
import com.zenvavex.englishuzbekdictionary100k.fragments.Eng_Uzbek_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedDataTest {
    private Activity activity;
    private final SavedData savedData = SavedData.getInstance();

    @Before
    public void newProcess() {
        AppProcess.reset();
        // The About_Activity is the context from which the phrases start screens, and the activity
        // that "exit" finishes.
        activity = Robolectric.buildActivity(About_Activity.class).setup().get();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void navigationPhrasesOpenTheirScreenInAnyCaseAndSayNothing() {
        assertNull(savedData.getSpeakableWords(activity, "WAS MAKING MUCH"));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // The phrase also sets the fragment's static language type to 1.
        assertEquals(1, Eng_Uzbek_Fragment.currentLanguageType);

        assertNull(savedData.getSpeakableWords(activity, "Favorite"));
        Intent favourites = started();
        assertEquals(FavHisActivity.class.getName(), favourites.getComponent().getClassName());
        // The true default makes the check fail if the extra is missing.
        assertFalse(favourites.getBooleanExtra(FavHisActivity.KEY_NAV_TYPE, true));

        assertNull(savedData.getSpeakableWords(activity, "Mexico"));
        assertEquals(OnlineGiantsActivity.class.getName(), started().getComponent().getClassName());
        // Besides starting the screen, the phrase sets the static currentGiant.
        assertEquals(IGiantConstants.Lexico, OnlineGiantsActivity.currentGiant);

        assertNull(savedData.getSpeakableWords(activity, "report a problem"));
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail intent travels as EXTRA_INTENT inside the started intent, and its recipient
        // list is checked.
        assertArrayEquals(new String[]{"support@dictionary.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        assertNull(savedData.getSpeakableWords(activity, "exit"));
        assertTrue(activity.isFinishing());
        // exit finishes the hosting activity and also sets the static MUST_FINISH flag on
        // MainActivity.
        assertTrue(MainActivity.MUST_FINISH);
    }

    @Test
    public void replyPhrasesAreAnsweredAndOtherPhrasesDoNothing() {
        assertTrue(savedData.getSpeakableWords(activity, "Who Is Your Creator").startsWith("my creator's nickname is Max"));
        assertNull(savedData.getSpeakableWords(activity, "i like you"));
        // Phrases with extra words, or with a trailing space, return null. The null from started
        // shows that none of the four calls launched anything.
        assertNull(savedData.getSpeakableWords(activity, "history please"));
        assertNull(savedData.getSpeakableWords(activity, "history "));
        assertNull(started());
    }

    @Test
    public void sayHelloGreetsByTheHourRangesAndNothingOutsideTheDay() {
        int[] hours = {0, 3, 4, 11, 12, 16, 17, 23};
        String[] greetings = {"Good night", "Good night", "Good morning", "Good morning",
                "Good afternoon", "Good afternoon", "Good evening", "Good evening"};
        for (int i = 0; i < hours.length; i++)
            assertTrue(hours[i] + "h", savedData.sayHello(hours[i]).startsWith(greetings[i]));
        // Hours outside 0–23 give an empty string, not null.
        assertEquals("", savedData.sayHello(-1));
        assertEquals("", savedData.sayHello(24));
    }
}
