/*
 * Checks the word screen that opens when a MainActivity list row is tapped. It covers what the
 * screen shows, what it writes to the history, favorites and comment tables, and how its speaker
 * handles English and Uzbek words. open taps a laid-out row and passes the started intent to
 * AppProcess.opened, so each call gives a new screen for the word in that row. The comment test
 * destroys MainActivity and resets the statics before it starts again, so the saved comment has to
 * come back from storage.
 */
package com.zenvavex.englishuzbekdictionary100k;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavex.englishuzbekdictionary100k.fragments.Eng_Uzbek_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordTranslationActivityTest {
    @Before
    public void newProcess() {
        AppProcess.reset();
    }

    /** Taps the list's row and returns the word screen it opens. */
    private static WordTranslationActivity open(MainActivity main, int position) {
        AppProcess.row(main, R.id.id_recyclerview_words, position).performClick();
        return AppProcess.opened(main, WordTranslationActivity.class);
    }

    private static String text(WordTranslationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowShowsTheWordAndPutsItAtTheFrontOfTheHistory() throws Exception {
        MainActivity main = AppProcess.startMain();
        // Row 1, apricot, is opened first and row 0, apple, second, so apple heads the history
        // list while the table keeps the order of insertion.
        open(main, 1);
        WordTranslationActivity activity = open(main, 0);
        assertEquals("apple", text(activity, R.id.tv_word_name));
        assertEquals("olma", text(activity, R.id.tv_translation));
        // A word with no saved comment shows "No comment".
        assertEquals("No comment", text(activity, R.id.tv_comment));
        assertEquals("apple", MainActivity.historyWords.get(0).getWord());
        assertEquals(Arrays.asList("apricot:0", "apple:0"), AppProcess.rows("SELECT WORD, TYPE FROM history"));
    }

    @Test
    public void theStarAddsTheWordToTheFavouritesAndTakesItOut() throws Exception {
        WordTranslationActivity activity = open(AppProcess.startMain(), 0);
        ImageView star = activity.findViewById(R.id.btn_liked);
        assertEquals(R.drawable.ic_star_not_liked, shadowOf(star.getDrawable()).getCreatedFromResId());
        // Each tap toggles the star icon and, together with it, the static favourites list and the
        // favorites table.
        star.performClick();
        assertEquals(R.drawable.ic_star_liked, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("apple", MainActivity.favritesWords.get(0).getWord());
        assertEquals(Arrays.asList("apple:0"), AppProcess.rows("SELECT WORD, TYPE FROM favorites"));
        star.performClick();
        assertEquals(R.drawable.ic_star_not_liked, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(MainActivity.favritesWords.isEmpty());
        assertEquals(Collections.emptyList(), AppProcess.rows("SELECT WORD FROM favorites"));
    }

    @Test
    public void aCommentIsSavedAndLoadedAgainAfterARestart() throws Exception {
        ActivityController<MainActivity> controller = AppProcess.mainController();
        WordTranslationActivity activity = open(controller.get(), 0);
        // Tapping the comment opens a dialog with a text field; its positive button saves the
        // comment, and the idle lets the screen show it.
        activity.findViewById(R.id.tv_comment).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_text_id)).setText("a sweet fruit");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppProcess.idle();
        assertEquals("a sweet fruit", text(activity, R.id.tv_comment));
        assertEquals(Arrays.asList("apple:a sweet fruit:0"), AppProcess.rows("SELECT WORD, COMMENT, TYPE FROM comment"));
        controller.pause().stop().destroy();

        AppProcess.reset();
        AppProcess.startMain();
        // After the restart the saved comment is attached to the entry in the English-Uzbek map.
        assertEquals("a sweet fruit", MainActivity.enUzMapped.get("apple").getComment());
    }

    @Test
    public void theSpeakerSaysEnglishWordsAndRefusesUzbekOnes() throws Exception {
        MainActivity main = AppProcess.startMain();
        WordTranslationActivity english = open(main, 0);
        english.findViewById(R.id.btn_speaker).performClick();
        assertEquals("apple", AppProcess.lastSpoken(ReflectionHelpers.getField(english, "speakListenClipClass")));

        // Switching to Uz - En puts bog' in row 0; the speaker then shows a toast and speaks
        // nothing, so lastSpoken stays null.
        AppProcess.drawer(main, R.id.nav_uz_eng);
        WordTranslationActivity uzbek = open(main, 0);
        assertEquals("bog'", Eng_Uzbek_Fragment.sampleWordToWordTransActivity.getWord());
        uzbek.findViewById(R.id.btn_speaker).performClick();
        assertEquals("Word must be in English!!!", ShadowToast.getTextOfLatestToast());
        assertNull(AppProcess.lastSpoken(ReflectionHelpers.getField(uzbek, "speakListenClipClass")));
    }
}
