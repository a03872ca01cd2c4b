/*
 * Drives MainActivity from start to exit: loading the three dictionaries, switching search
 * direction from the toolbar and the drawer, the sound and microphone switches, voice commands,
 * the two-step back and the drawer's outside links. Each test begins with AppProcess.reset and a
 * newly started activity. Tests that need more of the lifecycle keep the ActivityController so
 * they can pause, resume or destroy it. The counts 25, 19 and 8, and the 20 rows in the list, are
 * what the app loads in this test environment, so changing those dictionaries changes these
 * numbers.
 */
package com.zenvavex.englishuzbekdictionary100k;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavex.englishuzbekdictionary100k.adapters.WordAdapter;
import com.zenvavex.englishuzbekdictionary100k.fragments.Eng_Uzbek_Fragment;
import com.zenvavex.englishuzbekdictionary100k.hard_data.SavedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void newProcess() {
        AppProcess.reset();
    }

    /**
     * The toolbar label names the current direction, such as "En - Uz".
     */
    private static String label(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_langinfo_toolbar)).getText().toString();
    }

    /**
     * The list's adapter is a WordAdapter, whose wordList the tests read directly.
     */
    private static WordAdapter words(MainActivity activity) {
        return (WordAdapter) ((RecyclerView) activity.findViewById(R.id.id_recyclerview_words)).getAdapter();
    }

    /**
     * Robolectric records the resource a drawable was made from, so icons are compared by resource
     * id.
     */
    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startLoadsTheThreeDictionariesAndShowsEnglishUzbek() throws Exception {
        MainActivity activity = AppProcess.startMain();

        assertEquals(25, MainActivity.enUzWords.size());
        assertEquals(19, MainActivity.uzEnWords.size());
        assertEquals(8, MainActivity.enDefWords.size());
        assertEquals("olma", MainActivity.enUzMapped.get("apple").getDefOrTrans());
        assertEquals(View.GONE, activity.findViewById(R.id.time_saver_iv).getVisibility());
        assertEquals("En - Uz", label(activity));
        // The list holds 20 rows while 25 English-Uzbek words were loaded, so it does not show the
        // whole dictionary.
        assertEquals(20, words(activity).getItemCount());
        assertEquals("apple", words(activity).wordList.get(0).getWord());
        // Only the greeting's first word is asserted, so the rest of the text can vary.
        String greeting = AppProcess.lastSpoken(activity.speakListenClipboardHelperClass);
        assertTrue(greeting, greeting.startsWith("Good"));
    }

    @Test
    public void toolbarItemCyclesTheDirectionsAndKeepsTheQuery() throws Exception {
        MainActivity activity = AppProcess.startMain();
        ((SearchView) activity.findViewById(R.id.sv_search_text)).setQuery("b", false);
        String[] labels = {"Uz - En", "En - Def", "En - Uz"};
        // Expected matches for b after one, two and three taps: Uz - En gives 1, En - Def gives 2,
        // and the third tap returns to En - Uz with 5.
        int[] counts = {1, 2, 5};
        for (int i = 0; i < 3; i++) {
            shadowOf(activity).clickMenuItem(R.id.item_change_lang);
            final int count = counts[i];
            // Filtering finishes after the tap, so the test waits for the expected count before it
            // checks the label.
            AppProcess.await(() -> words(activity).getItemCount() == count);
            assertEquals(labels[i], label(activity));
            assertEquals(count, words(activity).getItemCount());
        }
    }

    @Test
    public void drawerDirectionIsTheTypeOfTheWordOpenedNext() throws Exception {
        ActivityController<MainActivity> controller = AppProcess.mainController();
        MainActivity activity = controller.get();
        int[] items = {R.id.nav_uz_eng, R.id.nav_eng_def, R.id.nav_eng_uz};
        String[] labels = {"Uz - En", "En - Def", "En - Uz"};
        // For type 1 the drawer picks Uz - En and row 0, bog', is saved with type 1; type 2 picks
        // En - Def and saves apple with type 2; type 3 picks En - Uz, and 3 % 3 = 0 is the type
        // apple is saved with.
        for (int type = 1; type <= 3; type++) {
            AppProcess.drawer(activity, items[type - 1]);
            AppProcess.row(activity, R.id.id_recyclerview_words, 0).performClick();
            AppProcess.opened(activity, WordTranslationActivity.class);
            // Pause and resume bring MainActivity back, as returning from the word screen does,
            // and the label must still show the direction picked in the drawer.
            controller.pause().resume();
            AppProcess.idle();
            assertEquals(labels[type - 1], label(activity));
            assertEquals(type % 3, MainActivity.historyWords.get(0).getType());
        }
        // apple appears twice, once with type 2 and once with type 0, so a history row is one word
        // together with one type.
        assertEquals(Arrays.asList("bog':1", "apple:2", "apple:0"),
                AppProcess.rows("SELECT WORD, TYPE FROM history"));
    }

    @Test
    public void soundAndMicrophoneSwitchesAreKeptForTheNextStart() throws Exception {
        ActivityController<MainActivity> controller = AppProcess.mainController();
        MainActivity activity = controller.get();
        ImageView sound = activity.findViewById(R.id.sound_controller_iv);
        ImageView microphone = activity.findViewById(R.id.microphone_controller_iv);
        assertEquals(R.drawable.ic_speaker, drawable(sound));
        assertEquals(R.drawable.ic_mic_green, drawable(microphone));
        sound.performClick();
        microphone.performClick();
        assertEquals(R.drawable.ic_volume_off_black_24dp, drawable(sound));
        assertEquals(R.drawable.ic_mic_off_black_24dp, drawable(microphone));
        // With the microphone off, the floating mic button stays in the layout but is fully
        // transparent.
        assertEquals(0f, activity.findViewById(R.id.mic_controller_main_id).getAlpha(), 0f);
        // After destroy and reset, the statics hold ON again, so the OFF the next start reports
        // must come from what the first activity saved.
        controller.pause().stop().destroy();

        AppProcess.reset();
        activity = AppProcess.startMain();
        assertEquals(SavedData.SOUND_OFF, SavedData.SOUND_STATE);
        assertEquals(SavedData.MICROPHONE_OFF, SavedData.MICROPHONE_STATE);
        assertEquals(R.drawable.ic_volume_off_black_24dp, drawable((ImageView) activity.findViewById(R.id.sound_controller_iv)));
        assertEquals(R.drawable.ic_mic_off_black_24dp, drawable((ImageView) activity.findViewById(R.id.microphone_controller_iv)));
        assertNull("no greeting with the sound off", AppProcess.lastSpoken(activity.speakListenClipboardHelperClass));
    }

    @Test
    public void voiceCommandsOpenScreensOrSpeakRepliesAndALongPressTurnsTheMicrophoneOff() throws Exception {
        // Granted before MainActivity starts, so permission and a recognition service are in place
        // when its microphone is first used.
        AppProcess.grantMicrophone();
        MainActivity activity = AppProcess.startMain();
        FloatingActionButton fab = activity.findViewById(R.id.mic_controller_main_id);
        // The tap starts listening, and the recognised word "History" is a command that starts
        // FavHisActivity with KEY_NAV_TYPE set to true.
        fab.performClick();
        AppProcess.recognise(activity.speakListenClipboardHelperClass, "History");
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavHisActivity.class.getName(), history.getComponent().getClassName());
        assertTrue(history.getBooleanExtra(FavHisActivity.KEY_NAV_TYPE, false));

        fab.performClick();
        // A question that names no screen gets a spoken answer instead, and only the start of that
        // answer is checked.
        AppProcess.recognise(activity.speakListenClipboardHelperClass, "who is tom");
        assertTrue(AppProcess.lastSpoken(activity.speakListenClipboardHelperClass).startsWith("Tom is Max's close friend"));

        // A long press turns the microphone off, hides the button and leaves a later tap without
        // effect.
        fab.performLongClick();
        assertEquals(SavedData.MICROPHONE_OFF, SavedData.MICROPHONE_STATE);
        assertEquals(0f, fab.getAlpha(), 0f);
        fab.performClick();
        assertFalse("the hidden button does not listen", activity.speakListenClipboardHelperClass.isListening);
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsFinishes() throws Exception {
        MainActivity activity = AppProcess.startMain();
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms of looper time passes the two-second window, so the next back only warns again;
        // the third back, given at once, finishes the activity and sets MUST_FINISH.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse("2 s have passed: the first back counts again", activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(MainActivity.MUST_FINISH);
    }

    @Test
    public void reportRateAndExitFromTheDrawer() throws Exception {
        MainActivity activity = AppProcess.startMain();
        AppProcess.drawer(activity, R.id.nav_report_problem);
        // The report item starts a chooser, and the mail intent travels inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"problem.report@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // No store app answers the market: address, so the web page opens.
        String page = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // A browser is registered only for the web page, and checkActivities(true) makes starting
        // an intent that nothing answers fail, so the store address fails and the web page is
        // started.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppProcess.drawer(activity, R.id.nav_rate);
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());

        // The exit item finishes MainActivity directly.
        AppProcess.drawer(activity, R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutHelpAndActivateOpenFromTheDrawer() throws Exception {
        // Each item must start its own screen; opened checks the class, then builds the screen and
        // inflates its layout.
        MainActivity activity = AppProcess.startMain();
        AppProcess.drawer(activity, R.id.nav_about);
        AppProcess.opened(activity, About_Activity.class);
        AppProcess.drawer(activity, R.id.nav_help);
        AppProcess.opened(activity, Help_Activity.class);
        AppProcess.drawer(activity, R.id.nav_activate);
        AppProcess.opened(activity, Activate_Activity.class);
    }
}
