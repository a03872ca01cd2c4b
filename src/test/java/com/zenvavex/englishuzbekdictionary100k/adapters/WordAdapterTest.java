/*
 * Checks the prefix filter and the twenty-row cap of WordAdapter under Robolectric. adapterOf
 * builds the adapter over words with empty translations. filtered runs the filter, which is
 * asynchronous, and waits for the list it publishes.
 */
package com.zenvavex.englishuzbekdictionary100k.adapters;

import com.zenvavex.englishuzbekdictionary100k.AppProcess;
import com.zenvavex.englishuzbekdictionary100k.hard_data.SampleWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WordAdapterTest {
    private final List<SampleWord> words = new ArrayList<>();
    private WordAdapter adapter;

    private void adapterOf(String... list) {
        for (String word : list) words.add(new SampleWord(word, ""));
        adapter = new WordAdapter(RuntimeEnvironment.getApplication(), words);
    }

    private List<String> filtered(String query) throws InterruptedException {
        // wordList is cleared first, so the await below ends only once the filter has written a
        // new list, not on the old one.
        adapter.wordList = null;
        adapter.getFilter().filter(query);
        AppProcess.await(() -> adapter.wordList != null);
        List<String> shown = new ArrayList<>();
        for (SampleWord word : adapter.wordList) shown.add(word.getWord());
        return shown;
    }

    @Test
    public void theFilterKeepsPrefixesNotSubstringsInAnyCaseWithoutTrailingSpaces() throws Exception {
        adapterOf("apple", "grape", "Apricot", "pineapple");
        // "AP " is trimmed and its case ignored, so apple and Apricot match. "pineapple" has "ap"
        // only inside the word, so it is dropped.
        assertEquals(Arrays.asList("apple", "Apricot"), filtered("AP "));
        assertEquals(Arrays.asList(), filtered("pp"));
        assertEquals(4, filtered("").size());
        assertEquals(4, filtered("   ").size());
    }

    @Test
    public void atMostTwentyRowsShow() throws Exception {
        String[] many = new String[25];
        for (int i = 0; i < many.length; i++) many[i] = "word" + i;
        adapterOf(many);
        assertEquals(20, adapter.getItemCount());
        // word1 and word10 to word19 start with "word1", eleven in all, which is under the cap of
        // twenty.
        assertEquals(11, filtered("word1").size());
        assertEquals(11, adapter.getItemCount());
    }
}
