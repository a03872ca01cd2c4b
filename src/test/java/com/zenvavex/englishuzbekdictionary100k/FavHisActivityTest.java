/*
 * Checks the screen that lists saved history and favourites, opened from MainActivity's popup menu
 * or its drawer. Each test resets the statics and then writes words straight into the database
 * through DBHelper before MainActivity starts, so that start loads them. It then taps, filters and
 * long-presses rows and compares both the rows shown and the history or favorites tables read back
 * with AppProcess.rows. The tags show the type numbers: 0 is EN-UZ, 1 UZ-EN and 2 EN-DEF.
 */
package com.zenvavex.englishuzbekdictionary100k;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenvavex.englishuzbekdictionary100k.fragments.Eng_Uzbek_Fragment;
import com.zenvavex.englishuzbekdictionary100k.hard_data.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavHisActivityTest {
    private DBHelper dbHelper;

    @Before
    public void newProcessWithSavedWords() {
        AppProcess.reset();
        // Fetched after reset, so it is the same new singleton the app will get when it starts.
        dbHelper = DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads one text view of a row, which must already be laid out.
     */
    private static String text(FavHisActivity activity, int position, int id) {
        return ((TextView) AppProcess.row(activity, R.id.id_recyclerview_fav_his, position).findViewById(id)).getText().toString();
    }

    private static int count(FavHisActivity activity) {
        // The adapter count includes rows that are not laid out, so it gives the full length of
        // the filtered list.
        return ((RecyclerView) activity.findViewById(R.id.id_recyclerview_fav_his)).getAdapter().getItemCount();
    }

    /**
     * The trash item first asks for confirmation; only the dialog's positive button erases, and
     * idling lets the list refresh.
     */
    private static void eraseAll(FavHisActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.item_trash);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppProcess.idle();
    }

    @Test
    public void historyIsTaggedFilteredOpenedAndDeleted() throws Exception {
        // Inserted apple, bog', book, so with newest first the list shows book, bog', apple, and
        // the tags at rows 0 to 2 are types 2, 1, 0.
        dbHelper.insertNewHistory("apple", 0);
        dbHelper.insertNewHistory("bog'", 1);
        dbHelper.insertNewHistory("book", 2);
        MainActivity main = AppProcess.startMain();
        shadowOf(main).clickMenuItem(R.id.id_popup_history);
        FavHisActivity activity = AppProcess.opened(main, FavHisActivity.class);
        assertEquals("History", ((TextView) activity.findViewById(R.id.tv_menu_type_fav_his_toolbar)).getText().toString());
        assertEquals("book", text(activity, 0, R.id.tv_single_word));
        assertEquals("EN-DEF", text(activity, 0, R.id.tv_lang_type));
        assertEquals("UZ-EN", text(activity, 1, R.id.tv_lang_type));
        assertEquals("EN-UZ", text(activity, 2, R.id.tv_lang_type));
        // A second opening builds a new FavHisActivity from the same saved words, and its first
        // row must still be the newest.
        shadowOf(main).clickMenuItem(R.id.id_popup_history);
        assertEquals("newest first again", "book", text(AppProcess.opened(main, FavHisActivity.class), 0, R.id.tv_single_word));

        // The UZ-EN filter keeps only bog' of type 1, so row 0 is that word; tapping it stores the
        // word in the fragment's static before the word screen starts.
        shadowOf(activity).clickMenuItem(R.id.id_popup_uz_en);
        AppProcess.idle();
        assertEquals(1, count(activity));
        AppProcess.row(activity, R.id.id_recyclerview_fav_his, 0).performClick();
        assertEquals(WordTranslationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("bog'", Eng_Uzbek_Fragment.sampleWordToWordTransActivity.getWord());

        // Back to all three rows; a long press on row 0 deletes book at once, with no dialog,
        // leaving the two older rows on screen and in the table.
        shadowOf(activity).clickMenuItem(R.id.id_popup_en_all);
        AppProcess.idle();
        AppProcess.row(activity, R.id.id_recyclerview_fav_his, 0).performLongClick();
        AppProcess.idle();
        assertEquals(2, count(activity));
        assertEquals(Arrays.asList("apple:0", "bog':1"), AppProcess.rows("SELECT WORD, TYPE FROM history"));

        eraseAll(activity);
        assertEquals(0, count(activity));
        assertEquals(Collections.emptyList(), AppProcess.rows("SELECT WORD FROM history"));
    }

    @Test
    public void favouritesFromTheDrawerAreDeletedOneOrAllWithoutTouchingTheHistory() throws Exception {
        // apple is saved both as a favourite and in the history, so the test can show that erasing
        // favourites leaves the history row.
        dbHelper.insertNewFavorite("apple", 0);
        dbHelper.insertNewFavorite("bog'", 1);
        dbHelper.insertNewHistory("apple", 0);
        MainActivity main = AppProcess.startMain();
        AppProcess.drawer(main, R.id.nav_favorites);
        FavHisActivity activity = AppProcess.opened(main, FavHisActivity.class);
        assertEquals("Favorites", ((TextView) activity.findViewById(R.id.tv_menu_type_fav_his_toolbar)).getText().toString());
        // Unlike the history list, the first favourite row here is the first word inserted.
        assertEquals("apple", text(activity, 0, R.id.tv_single_word));

        AppProcess.row(activity, R.id.id_recyclerview_fav_his, 0).performLongClick();
        assertEquals(Arrays.asList("bog':1"), AppProcess.rows("SELECT WORD, TYPE FROM favorites"));
        eraseAll(activity);
        assertEquals(Collections.emptyList(), AppProcess.rows("SELECT WORD FROM favorites"));
        assertEquals(Arrays.asList("apple"), AppProcess.rows("SELECT WORD FROM history"));
    }
}
