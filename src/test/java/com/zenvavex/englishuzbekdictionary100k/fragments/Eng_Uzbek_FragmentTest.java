/*
 * Drives the English–Uzbek search screen of MainActivity under Robolectric. Typing a query, or a
 * simulated speech result, changes the words the recycler view's WordAdapter shows. The helper
 * shown reads the first getItemCount entries of wordList, which are the rows on screen.
 */
package com.zenvavex.englishuzbekdictionary100k.fragments;

import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.zenvavex.englishuzbekdictionary100k.AppProcess;
import com.zenvavex.englishuzbekdictionary100k.MainActivity;
import com.zenvavex.englishuzbekdictionary100k.R;
import com.zenvavex.englishuzbekdictionary100k.adapters.WordAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Eng_Uzbek_FragmentTest {
    @Before
    public void newProcess() {
        AppProcess.reset();
    }

    private static List<String> shown(MainActivity activity) {
        WordAdapter adapter = (WordAdapter) ((RecyclerView) activity.findViewById(R.id.id_recyclerview_words)).getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) words.add(adapter.wordList.get(i).getWord());
        return words;
    }

    @Test
    public void typingKeepsTheWordsThatStartWithItAndClearingShowsAllAgain() throws Exception {
        MainActivity activity = AppProcess.startMain();
        SearchView search = activity.findViewById(R.id.sv_search_text);
        search.setQuery("BR", false);
        // Filtering does not finish inside setQuery, so the test waits for the row count before
        // checking which words are shown. "BR" finding bread and brother shows that case is
        // ignored.
        AppProcess.await(() -> shown(activity).size() == 2);
        assertEquals(Arrays.asList("bread", "brother"), shown(activity));
        search.setQuery("", false);
        // An empty query brings back the unfiltered list, held to twenty rows.
        AppProcess.await(() -> shown(activity).size() == 20);
        assertEquals(20, shown(activity).size());
    }

    @Test
    public void theSearchMicrophonePutsWhatWasSaidInTheSearchBox() throws Exception {
        AppProcess.grantMicrophone();
        MainActivity activity = AppProcess.startMain();
        // The fragment and its recogniser are read by reflection, because the test reaches them
        // through no accessor.
        Eng_Uzbek_Fragment fragment = ReflectionHelpers.getField(activity, "fragment");
        activity.findViewById(R.id.id_microphone_iv).performClick();
        SpeechRecognizer recognizer = ReflectionHelpers.getField(fragment.speakListenClipboardHelperClass, "mySpeechRecogniser");
        // The click must have started recognition with English as the language extra.
        assertEquals("en", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // recognise hands "bo" to the helper as a speech result. The helper writes it into the
        // search box, and the search box's filter leaves only book.
        AppProcess.recognise(fragment.speakListenClipboardHelperClass, "bo");
        AppProcess.await(() -> shown(activity).size() == 1);
        assertEquals("bo", fragment.searchView.getQuery().toString());
        assertEquals(Arrays.asList("book"), shown(activity));
    }
}
