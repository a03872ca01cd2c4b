package com.zenvavex.englishuzbekdictionary100k;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.zenvavex.englishuzbekdictionary100k.fragments.Eng_Uzbek_Fragment;
import com.zenvavex.englishuzbekdictionary100k.hard_data.DBHelper;
import com.zenvavex.englishuzbekdictionary100k.hard_data.IGiantConstants;
import com.zenvavex.englishuzbekdictionary100k.hard_data.SavedData;
import com.zenvavex.englishuzbekdictionary100k.helperclasses.PermissionsHelperClass;
import com.zenvavex.englishuzbekdictionary100k.helperclasses.SpeakListenClipboardHelperClass;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: gives each test the app's static state as a new process has it, and starts
 * MainActivity the way the launcher does, running its main looper until the dictionaries are
 * loaded.
 */
public final class AppProcess {
    private AppProcess() {
    }

    public static void reset() {
        MainActivity.enUzWords = new ArrayList<>();
        MainActivity.uzEnWords = new ArrayList<>();
        MainActivity.enDefWords = new ArrayList<>();
        MainActivity.historyWords = new ArrayList<>();
        MainActivity.favritesWords = new ArrayList<>();
        MainActivity.enUzMapped = new TreeMap<>();
        MainActivity.uzEnMapped = new TreeMap<>();
        MainActivity.enDefMapped = new TreeMap<>();
        MainActivity.MUST_FINISH = false;
        Eng_Uzbek_Fragment.currentLanguageType = 0;
        Eng_Uzbek_Fragment.sampleWordToWordTransActivity = null;
        FavHisActivity.removableWord = null;
        OnlineGiantsActivity.currentGiant = IGiantConstants.GoogleTranslate;
        SavedData.SOUND_STATE = SavedData.SOUND_ON;
        SavedData.MICROPHONE_STATE = SavedData.MICROPHONE_ON;
        SavedData.close();
        PermissionsHelperClass.finish();
        ReflectionHelpers.setStaticField(DBHelper.class, "instance", null);
    }

    /** Starts MainActivity and lets it load its dictionaries. */
    public static MainActivity startMain() throws InterruptedException {
        return waitForDictionaries(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    public static <T> T waitForDictionaries(T activity) throws InterruptedException {
        for (int i = 0; i < 300 && !(Boolean) ReflectionHelpers.getField(activity, "allFinished"); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        return activity;
    }

    /** Runs the main looper over the next 100 ms, one tick of MainActivity's polling. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** What the helper's text to speech said last, or null. */
    public static String lastSpoken(SpeakListenClipboardHelperClass helper) {
        return shadowOf((TextToSpeech) ReflectionHelpers.getField(helper, "myTTS")).getLastSpokenText();
    }

    public static <V extends View> V view(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }
}
