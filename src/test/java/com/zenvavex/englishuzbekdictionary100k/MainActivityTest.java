package com.zenvavex.englishuzbekdictionary100k;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvavex.englishuzbekdictionary100k.adapters.WordAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void newProcess() {
        AppProcess.reset();
    }

    @Test
    public void startLoadsTheThreeDictionariesAndShowsEnglishUzbek() throws Exception {
        MainActivity activity = AppProcess.startMain();

        assertEquals(25, MainActivity.enUzWords.size());
        assertEquals(19, MainActivity.uzEnWords.size());
        assertEquals(8, MainActivity.enDefWords.size());
        assertEquals("olma", MainActivity.enUzMapped.get("apple").getDefOrTrans());
        assertEquals(View.GONE, activity.findViewById(R.id.time_saver_iv).getVisibility());
        assertEquals("En - Uz", ((TextView) activity.findViewById(R.id.tv_langinfo_toolbar)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.id_recyclerview_words);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("apple", ((WordAdapter) list.getAdapter()).wordList.get(0).getWord());
        String greeting = AppProcess.lastSpoken(activity.speakListenClipboardHelperClass);
        assertTrue(greeting, greeting.startsWith("Good"));
    }
}
