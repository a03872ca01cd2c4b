/*
 * Runs DBHelper's history, favourites and comment storage against its database on the JVM.
 * AppProcess.rows reads the tables back to check order and deletes. A saved row keeps only a word
 * and a type. getAllHistory and getAllFavorites turn each row back into a SampleWord by looking
 * the word up in the dictionary maps; here type 0 words are in enUz, type 1 words are in uzEn, and
 * enDef stays empty.
 */
package com.zenvavex.englishuzbekdictionary100k.hard_data;

import com.zenvavex.englishuzbekdictionary100k.AppProcess;
import com.zenvavex.englishuzbekdictionary100k.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private DBHelper dbHelper;
    /**
     * These are dictionaries keyed by word. DBHelper rebuilds a SampleWord from a saved row only
     * when the row's word is found in them.
     */
    private final Map<String, SampleWord> enUz = new TreeMap<>();
    private final Map<String, SampleWord> uzEn = new TreeMap<>();
    private final Map<String, SampleWord> enDef = new TreeMap<>();

    @Before
    public void newProcess() {
        AppProcess.reset();
        dbHelper = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        enUz.put("apple", new SampleWord("apple", "olma"));
        enUz.put("book", new SampleWord("book", "kitob"));
        uzEn.put("olma", new SampleWord("olma", "apple"));
    }

    /**
     * Sets only the text and the type, which is all the delete and comment calls are given to pick
     * their rows.
     */
    private static SampleWord word(String word, int type) {
        SampleWord sampleWord = new SampleWord(word, "");
        sampleWord.setType(type);
        return sampleWord;
    }

    /**
     * Each word becomes word:type:isFavorite, so a whole list compares in one assertEquals. In
     * these tests isFavorite is 1 for favourites and 0 for history.
     */
    private static List<String> words(List<SampleWord> list) {
        List<String> words = new ArrayList<>();
        for (SampleWord word : list) words.add(word.getWord() + ":" + word.getType() + ":" + word.getIsFavorite());
        return words;
    }

    @Test
    public void aRepeatedHistoryWordMovesAndDeletesTakeOneOrAll() {
        dbHelper.insertNewHistory("apple", 0);
        dbHelper.insertNewHistory("book", 0);
        dbHelper.insertNewHistory("olma", 1);
        // Inserting apple a second time removes its earlier row and appends it, so the table reads
        // book, olma, apple with a single apple.
        dbHelper.insertNewHistory("apple", 0);
        assertEquals(Arrays.asList("book:0", "olma:1", "apple:0"), AppProcess.rows("SELECT WORD, TYPE FROM history"));
        assertEquals(Arrays.asList("book:0:0", "olma:1:0", "apple:0:0"), words(dbHelper.getAllHistory(enUz, uzEn, enDef)));

        // Removing olma leaves the other two rows in their order.
        dbHelper.deleteSingleHistory(word("olma", 1));
        assertEquals(Arrays.asList("book:0", "apple:0"), AppProcess.rows("SELECT WORD, TYPE FROM history"));
        dbHelper.deleteAllHistory();
        assertEquals(Collections.emptyList(), AppProcess.rows("SELECT WORD FROM history"));
    }

    @Test
    public void favouritesComeBackMarkedWithTheirTypeAndDeletesTakeOneOrAll() {
        dbHelper.insertNewFavorite("apple", 0);
        dbHelper.insertNewFavorite("olma", 1);
        assertEquals(Arrays.asList("apple:0:1", "olma:1:1"), words(dbHelper.getAllFavorites(enUz, uzEn, enDef)));

        dbHelper.deleteSingleFavorite(word("apple", 0));
        assertEquals(Arrays.asList("olma:1"), AppProcess.rows("SELECT WORD, TYPE FROM favorites"));

        // The in-memory lists in MainActivity give the counts the insert checks. The favourites
        // list holds 3001 words, olma first and then 3000 apples, so inserting book removes the
        // oldest table row, olma. historyWords is over 3000 as well, but only the favorites table
        // is checked.
        MainActivity.historyWords.addAll(Collections.nCopies(3001, word("book", 0)));
        MainActivity.favritesWords.add(word("olma", 1));
        MainActivity.favritesWords.addAll(Collections.nCopies(3000, word("apple", 0)));
        dbHelper.insertNewFavorite("book", 0);
        assertEquals("past 3000 favourites the oldest goes", Arrays.asList("book:0"), AppProcess.rows("SELECT WORD, TYPE FROM favorites"));
        dbHelper.deleteAllFavorites();
        assertEquals(Collections.emptyList(), AppProcess.rows("SELECT WORD FROM favorites"));
    }

    @Test
    public void aSavedWordMissingFromItsMapIsSkipped() {
        dbHelper.insertNewHistory("apple", 0);
        // ghost is in no map, so getAllHistory leaves it out of the returned list.
        dbHelper.insertNewHistory("ghost", 0);
        dbHelper.insertNewHistory("book", 0);
        assertEquals(Arrays.asList("apple:0:0", "book:0:0"), words(dbHelper.getAllHistory(enUz, uzEn, enDef)));

        SampleWord apple = word("apple", 0);
        apple.setComment("a fruit");
        dbHelper.insertComment(apple);
        // A comment for a word found in no map must not stop loadComments. loadComments sets the
        // saved comment on the matching SampleWord inside enUz.
        dbHelper.insertComment(word("ghost", 0));
        dbHelper.loadComments(enUz, uzEn, enDef);
        assertEquals("a fruit", enUz.get("apple").getComment());
    }
}
