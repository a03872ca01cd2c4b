/*
 * Gives each Robolectric test a fresh copy of the app's static state and drives its screens the
 * way a user and the device would. A test first calls reset, then starts MainActivity through
 * mainController or startMain, which block in await until the activity's allFinished field reads
 * true. After that, opened, drawer and row step from screen to screen, while grantMicrophone,
 * recognise and lastSpoken play the device's speech services. drawer, opened and recognise each
 * end by running the main looper, so work the app posts is done before the test asserts. rows
 * reads the database the app writes, so tests can check what was stored.
 */
package com.zenvavex.englishuzbekdictionary100k;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvavex.englishuzbekdictionary100k.fragments.Eng_Uzbek_Fragment;
import com.zenvavex.englishuzbekdictionary100k.hard_data.DBHelper;
import com.zenvavex.englishuzbekdictionary100k.hard_data.IGiantConstants;
import com.zenvavex.englishuzbekdictionary100k.hard_data.ImportedDataBase;
import com.zenvavex.englishuzbekdictionary100k.hard_data.SavedData;
import com.zenvavex.englishuzbekdictionary100k.helperclasses.PermissionsHelperClass;
import com.zenvavex.englishuzbekdictionary100k.helperclasses.SpeakListenClipboardHelperClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: gives each test the app's static state as a new process has it, starts
 * MainActivity the way the launcher does and plays the user and the device's services.
 */
public final class AppProcess {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private AppProcess() {
    }

    /**
     * Puts back the static fields that MainActivity, the fragment and the other screens keep.
     * Robolectric runs every test in one JVM, so without this one test's words, history and
     * switches would be seen by the next. Call it before a test starts MainActivity, and again
     * between a destroy and a second start when a test checks what survives a restart.
     */
    public static void reset() {
        // New empty lists and maps, so size assertions such as 25 English-Uzbek words count only
        // what this test's start loads.
        MainActivity.enUzWords = new ArrayList<>();
        MainActivity.uzEnWords = new ArrayList<>();
        MainActivity.enDefWords = new ArrayList<>();
        MainActivity.historyWords = new ArrayList<>();
        MainActivity.favritesWords = new ArrayList<>();
        MainActivity.enUzMapped = new TreeMap<>();
        MainActivity.uzEnMapped = new TreeMap<>();
        MainActivity.enDefMapped = new TreeMap<>();
        // The double-back test sets this to true, and it is cleared here so it does not reach
        // later tests.
        MainActivity.MUST_FINISH = false;
        Eng_Uzbek_Fragment.currentLanguageType = 0;
        Eng_Uzbek_Fragment.sampleWordToWordTransActivity = null;
        FavHisActivity.removableWord = null;
        // Defaults as a first start has them; because these are set to ON here, a test that finds
        // OFF after a restart knows the value came from storage.
        OnlineGiantsActivity.currentGiant = IGiantConstants.GoogleTranslate;
        SavedData.SOUND_STATE = SavedData.SOUND_ON;
        SavedData.MICROPHONE_STATE = SavedData.MICROPHONE_ON;
        // Closing SavedData, ending the permission helper and clearing DBHelper's singleton makes
        // the next start open its storage again.
        SavedData.close();
        PermissionsHelperClass.finish();
        // With the field null, the next DBHelper.getInstance call creates a new helper instead of
        // reusing the previous test's one.
        ReflectionHelpers.setStaticField(DBHelper.class, "instance", null);
    }

    /** Starts MainActivity and lets it load its dictionaries. */
    public static ActivityController<MainActivity> mainController() throws InterruptedException {
        // setup drives create, start and resume and makes the window visible, as a launch does;
        // the dictionaries finish loading later, so the wait follows.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForDictionaries(controller.get());
        return controller;
    }

    public static MainActivity startMain() throws InterruptedException {
        return mainController().get();
    }

    /**
     * Generic so that StartApp can pass an activity whose class it only knows at run time; the
     * allFinished field is read by reflection on each pass of await.
     */
    public static <T> T waitForDictionaries(T activity) throws InterruptedException {
        await(() -> ReflectionHelpers.<Boolean>getField(activity, "allFinished"));
        return activity;
    }

    /** Runs the main looper, and lets other threads work, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Each pass sleeps 10 ms so other threads can progress, then runs 100 ms of main-looper
        // time for what they posted; 1000 passes of 10 ms is the 10 s limit. If the condition
        // never holds the loop simply ends, and the caller's next assertion is what fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // One more run after the condition holds, so anything posted on the last pass, such as
        // refilling the list, is done before the caller checks.
        idle();
    }

    /** Runs the main looper over the next 100 ms, one tick of MainActivity's polling. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The activity that `from` started last, built and started. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened once, and the class check fails at once if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built from the very intent that was sent, so the sender's extras
        // reach it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Fires a drawer item as a tap would, without opening the drawer, then runs the looper so the
     * item's handler and what it posts complete.
     */
    public static void drawer(MainActivity activity, int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
     * position must be one that is on screen.
     */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Grants the microphone and registers a recognition service, as a device has them. */
    public static void grantMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // SpeechRecognizer checks for a service answering RecognitionService.SERVICE_INTERFACE, so
        // a service is registered with that intent filter.
        ComponentName service = new ComponentName("com.example.recognizer", "com.example.recognizer.Service");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    /** The user stops speaking and the helper's recogniser hears what was said. */
    public static void recognise(SpeakListenClipboardHelperClass helper, String said) {
        // The recogniser is the helper's private field, so its shadow fires the listener: end of
        // speech first, then the results as a one-item list under RESULTS_RECOGNITION.
        SpeechRecognizer recognizer = ReflectionHelpers.getField(helper, "mySpeechRecogniser");
        shadowOf(recognizer).triggerOnEndOfSpeech();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(said)));
        shadowOf(recognizer).triggerOnResults(results);
        idle();
    }

    /** What the helper's text to speech said last, or null. */
    public static String lastSpoken(SpeakListenClipboardHelperClass helper) {
        return shadowOf((TextToSpeech) ReflectionHelpers.getField(helper, "myTTS")).getLastSpokenText();
    }

    /** The rows of a query on definition.db, each row's columns joined by ':'. */
    public static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        ImportedDataBase database = new ImportedDataBase(RuntimeEnvironment.getApplication());
        // try-with-resources closes the cursor before the helper is closed; every column is read
        // as a string, so a row with WORD apple and TYPE 0 becomes "apple:0".
        try (Cursor cursor = database.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                // The first column seeds the builder, so a query must select at least one column.
                StringBuilder row = new StringBuilder(cursor.getString(0));
                for (int i = 1; i < cursor.getColumnCount(); i++) row.append(':').append(cursor.getString(i));
                rows.add(row.toString());
            }
        }
        database.close();
        return rows;
    }
}
