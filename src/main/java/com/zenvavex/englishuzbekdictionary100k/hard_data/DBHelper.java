/*
 * Loads the dictionary and the user's own data from two SQLite files and returns them as
 * SampleWord objects. The en_uz and uz_en tables are read from the encrypted dictionary3.db
 * through SQLCipher, always opened with PASSWORD. The en_def, comment, history and favorites
 * tables are read from the plain definition.db, using a fresh ImportedDataBase for each call. The
 * three word loaders fill caller-supplied maps keyed by word. loadComments, getAllHistory and
 * getAllFavorites then look words up in those maps by TYPE, so they only find anything once the
 * loaders have run. The word loaders and finish use the static instance rather than this, so
 * getInstance must be called first.
 */
package com.zenvavex.englishuzbekdictionary100k.hard_data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.zenvavex.englishuzbekdictionary100k.MainActivity;
import com.zenvavex.englishuzbekdictionary100k.fragments.Eng_Uzbek_Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Static, and rewritten by every constructor call, so it holds the databases folder of the
     * last context passed in.
     */
    private static String DB_PATH = "";
    private static String DB_NAME = "dictionary3.db";

    private SQLiteDatabase database;
    private Context context;

    /**
     * Key given to SQLCipher on every open of dictionary3.db in this class; it has to match the
     * key of the file on disk.
     */
    public static final String PASSWORD = "YOUR_DATABASE_PASSWORD";

    /**
     * Created lazily by getInstance; getAllEnUzWords, getAllUzEnNWords and finish read it
     * directly.
     */
    private static DBHelper instance;

    /**
     * en_uz and uz_en live in dictionary3.db, while en_def is queried through ImportedDataBase and
     * so lives in definition.db.
     */
    private static final String EN_UZ_TABLE = "en_uz";
    private static final String UZ_EN_TABLE = "uz_en";
    private static final String EN_DEF_TABLE = "en_def";

    /**
     * Each table is keyed by a WORD column; the second column is TRANSLATION for both directions
     * and DEFINITION for en_def.
     */
    private static final String COLUMN_WORD_EN_UZ = "WORD";
    private static final String COLUMN_TRANSLATION_EN_UZ = "TRANSLATION";

    private static final String COLUMN_WORD_UZ_EN = "WORD";
    private static final String COLUMN_TRANSLATION_UZ_EN = "TRANSLATION";

    private static final String COLUMN_WORD_EN_DEF = "WORD";
    private static final String COLUMN_DEFINITION_EN_DEF = "DEFINITION";

    public DBHelper(Context context) {
        // Version 2 is reported to the SQLCipher helper, but onCreate and onUpgrade are empty, so
        // neither a fresh file nor a version change gets any schema from this class.
        super(context, DB_NAME, null, 2);
        // This is the folder Android uses for databases opened by name, so copyDatabase writes to
        // the same file the helper opens as DB_NAME.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        this.context = context;
    }

    /**
     * Synchronized so that two concurrent first calls still build one helper. Later calls ignore
     * their context and keep the first one.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null)
            instance = new DBHelper(context);
        return instance;

    }

    public void createDatabase() throws IOException {
        // When the file is missing, opening it through the helper creates an empty encrypted file
        // and its folder; close then releases that connection before the copy starts.
        if (!checkExistingDB()) {
            this.getReadableDatabase(PASSWORD);
            this.close();
        }
        // Runs whether or not the file already existed, so every call replaces dictionary3.db with
        // the asset's bytes. Failures are swallowed here, and nothing in this method throws the
        // declared IOException.
        try {
            copyDatabase();
        } catch (Exception e) {
        }
    }

    /**
     * Only checks that the file exists, so a zero-length or partly copied file counts as present.
     */
    private boolean checkExistingDB() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    /**
     * Opens the file directly rather than through the helper and keeps the handle in database,
     * which close also shuts. CREATE_IF_NECESSARY turns a missing file into a new empty database,
     * so true does not mean the tables exist.
     */
    public boolean openDatabase() throws SQLiteException {
        String myPath = DB_PATH + DB_NAME;
        database = SQLiteDatabase.openDatabase(myPath, PASSWORD, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return database != null;
    }

    @Override
    public synchronized void close() {
        // Closes the handle from openDatabase first, then the connection cached by the helper.
        if (database != null)
            database.close();
        super.close();
    }

    /**
     * Copies the asset DB_NAME to DB_PATH + DB_NAME. FileOutputStream opens without append, so any
     * existing file is truncated first. An IOException only prints a stack trace, so a partly
     * written file can remain.
     */
    private void copyDatabase() {
        try {
            //Open your local db as the input stream
            InputStream myInput = context.getAssets().open(DB_NAME);
            // Path to the just created empty db
            String outFileName = DB_PATH + DB_NAME;
            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);
            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop. When each read fills the
            // buffer, a 2500-byte asset is written as 1024, 1024 and 452 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * The schema comes entirely from the copied asset, so this helper adds no tables and runs no
     * migration.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Builds one SampleWord per en_uz row, in query order. Each word goes into the returned list
     * and into enUzMap under its word, so a repeated word keeps both list entries while the map
     * holds only the last. Any exception in the query or loop shows a short toast and returns the
     * rows read so far.
     */
    public ArrayList<SampleWord> getAllEnUzWords(Map<String, SampleWord> enUzMap) {

        ArrayList<SampleWord> answer = new ArrayList<>();
        DBHelper dbHelper = instance;
        // Opened outside the try, so a wrong key or unreadable file throws to the caller instead
        // of showing the toast.
        SQLiteDatabase database = dbHelper.getWritableDatabase(PASSWORD);
        try {
            Cursor cursor = database.query(EN_UZ_TABLE, new String[]{COLUMN_WORD_EN_UZ, COLUMN_TRANSLATION_EN_UZ},
                    null, null, null, null, null);

            while (cursor.moveToNext()) {
                SampleWord sample = new SampleWord(cursor.getString(0), cursor.getString(1));
                answer.add(sample);
                enUzMap.put(sample.getWord(), sample);
            }
            cursor.close();
            // Closing here means the helper's next getWritableDatabase call opens a new
            // connection.
            database.close();
        } catch (Exception e) {
            Toast.makeText(context, "Error in loading en_uz!!!", Toast.LENGTH_SHORT).show();
        }
        return answer;
    }

    /**
     * Same pattern as getAllEnUzWords, but over en_def in definition.db, so each entry's
     * defOrTrans holds a definition. This method uses this helper's context rather than the static
     * instance.
     */
    public ArrayList<SampleWord> getAllEnDefWords(Map<String, SampleWord> enDefMap) {

        ArrayList<SampleWord> answer = new ArrayList<>();
        android.database.sqlite.SQLiteOpenHelper dbHelper = new ImportedDataBase(context);
        android.database.sqlite.SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            Cursor cursor = database.query(EN_DEF_TABLE, new String[]{COLUMN_WORD_EN_DEF, COLUMN_DEFINITION_EN_DEF},
                    null, null, null, null, null);

            while (cursor.moveToNext()) {
                SampleWord sample = new SampleWord(cursor.getString(0), cursor.getString(1));
                answer.add(sample);
                enDefMap.put(sample.getWord(), sample);
            }
            cursor.close();
            dbHelper.close();
            database.close();
        } catch (Exception e) {
            Toast.makeText(context, "Error in loading en_def!!!", Toast.LENGTH_SHORT).show();
        }
        return answer;
    }

    /**
     * Same pattern as getAllEnUzWords, over uz_en, filling uzEnMap.
     */
    public ArrayList<SampleWord> getAllUzEnNWords(Map<String, SampleWord> uzEnMap) {

        ArrayList<SampleWord> answer = new ArrayList<>();
        DBHelper dbHelper = instance;
        SQLiteDatabase database = dbHelper.getWritableDatabase(PASSWORD);
        try {
            Cursor cursor = database.query(UZ_EN_TABLE, new String[]{COLUMN_WORD_UZ_EN, COLUMN_TRANSLATION_UZ_EN},
                    null, null, null, null, null);

            while (cursor.moveToNext()) {
                SampleWord sample = new SampleWord(cursor.getString(0), cursor.getString(1));
                answer.add(sample);
                uzEnMap.put(sample.getWord(), sample);
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            Toast.makeText(context, "Error in loading uz_en!!!", Toast.LENGTH_SHORT).show();
        }
        return answer;
    }

    /**
     * For each comment row, TYPE 0 is looked up in enUzMap, 1 in uzEnMap, and any other value, 2
     * included, in enDefMap. For example, a row ("apple", "note", 1) sets the comment on uzEnMap's
     * "apple" only. The map values are the same objects the loaders returned in their lists, so
     * those list entries change too. Errors only print a stack trace.
     */
    public void loadComments(Map<String, SampleWord> enUzMap, Map<String, SampleWord> uzEnMap, Map<String, SampleWord> enDefMap) {
        android.database.sqlite.SQLiteOpenHelper dbHelper = new ImportedDataBase(context);
        android.database.sqlite.SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            Cursor cursor = database.query("comment", new String[]{"WORD", "COMMENT", "TYPE"}, null, null, null, null,
                    null);

            while (cursor.moveToNext()) {

                String word = cursor.getString(0);
                String comment = cursor.getString(1);
                int type = cursor.getInt(2);

                SampleWord commentedWord;
                if (type == SampleWord.EN_UZ)
                    commentedWord = enUzMap.get(word);
                else if (type == SampleWord.UZ_EN)
                    commentedWord = uzEnMap.get(word);
                else
                    commentedWord = enDefMap.get(word);
                // A comment whose word is absent from its map is skipped.
                if (commentedWord != null)
                    commentedWord.setComment(comment);
            }
            cursor.close();
            dbHelper.close();
            database.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the row for this word and type before inserting, so this method leaves one comment
     * row per word and type. The type comes from the static
     * Eng_Uzbek_Fragment.currentLanguageType, not from sampleWord.getType(), so the stored TYPE
     * follows the direction the fragment holds at call time.
     */
    public void insertComment(SampleWord sampleWord) {

        android.database.sqlite.SQLiteOpenHelper dbHelper = new ImportedDataBase(context);
        android.database.sqlite.SQLiteDatabase database = dbHelper.getWritableDatabase();

        database.delete("comment", "WORD = ? AND TYPE = ?", new String[]{sampleWord.getWord(), Eng_Uzbek_Fragment.currentLanguageType + ""});

        ContentValues contentValues = new ContentValues();
        contentValues.put("WORD", sampleWord.getWord());
        contentValues.put("COMMENT", sampleWord.getComment());
        contentValues.put("TYPE", Eng_Uzbek_Fragment.currentLanguageType);
        database.insert("comment", null, contentValues);
        database.close();
    }

    /**
     * Resolves history rows against the maps by the same TYPE rule as loadComments and silently
     * skips words the maps lack. Rows come back in the order the query returns them, since there
     * is no ORDER BY. setType acts on the shared map object, so the type also changes on that word
     * wherever else it is held.
     */
    public ArrayList<SampleWord> getAllHistory(Map<String, SampleWord> enUzMap, Map<String, SampleWord> uzEnMap, Map<String, SampleWord> enDefMap) {
        ArrayList<SampleWord> answer = new ArrayList<>();
        android.database.sqlite.SQLiteDatabase database;
        android.database.sqlite.SQLiteOpenHelper dbHelper = new ImportedDataBase(context);
        database = dbHelper.getWritableDatabase();
        try {
            Cursor cursor = database.query("history", new String[]{"WORD", "TYPE"}, null, null, null, null,
                    null);

            while (cursor.moveToNext()) {
                String word = cursor.getString(0);
                int type = cursor.getInt(1);
                SampleWord historyWord;
                if (type == SampleWord.EN_UZ)
                    historyWord = enUzMap.get(word);
                else if (type == SampleWord.UZ_EN)
                    historyWord = uzEnMap.get(word);
                else
                    historyWord = enDefMap.get(word);
                if (historyWord == null)
                    continue;

                historyWord.setType(type);
                answer.add(historyWord);
            }
            cursor.close();
            dbHelper.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return answer;

    }

    /**
     * Deletes earlier rows for this word and type first, so each pair is stored once.
     */
    public void insertNewHistory(String word, int type) {
        android.database.sqlite.SQLiteDatabase database;
        ImportedDataBase importedDataBase = new ImportedDataBase(context);
        database = importedDataBase.getWritableDatabase();
        database.delete("history", "WORD = ? AND TYPE = ?", new String[]{word, type + ""});

        // The cap uses the size of the in-memory MainActivity.historyWords, not the table. With
        // 3001 entries, the row for the entry at index 3000 is deleted before the insert.
        if (MainActivity.historyWords.size() > 3000) {
            SampleWord last = MainActivity.historyWords.get(MainActivity.historyWords.size() - 1);
            database.delete("history", "WORD = ? AND TYPE = ?", new String[]{last.getWord(), last.getType() + ""});
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("WORD", word);
        contentValues.put("TYPE", type);
        database.insert("history", null, contentValues);
        database.close();
    }

    public void deleteAllHistory() {
        android.database.sqlite.SQLiteDatabase database;
        ImportedDataBase importedDataBase = new ImportedDataBase(context);
        database = importedDataBase.getWritableDatabase();
        // Empties the table only; MainActivity.historyWords is not changed here.
        database.delete("history", null, null);
        database.close();
    }

    /**
     * Matches on the stored type, so the SampleWord must carry the type that getAllHistory set. An
     * object still at type -1 matches no row.
     */
    public void deleteSingleHistory(SampleWord sampleWord) {
        android.database.sqlite.SQLiteDatabase database;
        ImportedDataBase importedDataBase = new ImportedDataBase(context);
        database = importedDataBase.getWritableDatabase();
        database.delete("history", "WORD = ? AND TYPE = ?", new String[]{sampleWord.getWord(), sampleWord.getType() + ""});
        database.close();
    }


    /**
     * Same lookup and skip rules as getAllHistory; in addition, each word found is flagged as a
     * favourite with isFavorite 1.
     */
    public ArrayList<SampleWord> getAllFavorites(Map<String, SampleWord> enUzMap, Map<String, SampleWord> uzEnMap, Map<String, SampleWord> enDefMap) {
        ArrayList<SampleWord> answer = new ArrayList<>();
        android.database.sqlite.SQLiteDatabase database;
        android.database.sqlite.SQLiteOpenHelper dbHelper = new ImportedDataBase(context);
        database = dbHelper.getWritableDatabase();
        try {
            Cursor cursor = database.query("favorites", new String[]{"WORD", "TYPE"}, null, null, null, null,
                    null);

            while (cursor.moveToNext()) {
                Log.e("msg", "entered to getAllFavorites which means favorite was saved");
                String word = cursor.getString(0);
                int type = cursor.getInt(1);
                SampleWord favoriteWord;
                if (type == SampleWord.EN_UZ)
                    favoriteWord = enUzMap.get(word);
                else if (type == SampleWord.UZ_EN)
                    favoriteWord = uzEnMap.get(word);
                else
                    favoriteWord = enDefMap.get(word);
                if (favoriteWord == null)
                    continue;
                favoriteWord.setType(type);
                favoriteWord.setIsFavorite(1);
                answer.add(favoriteWord);
            }
            cursor.close();
            dbHelper.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return answer;

    }

    /**
     * Unlike insertNewHistory, nothing is deleted first, so saving the same word and type twice
     * stores two rows. getAllFavorites would then list the same shared object twice.
     */
    public void insertNewFavorite(String word, int type) {

        android.database.sqlite.SQLiteDatabase database;
        ImportedDataBase importedDataBase = new ImportedDataBase(context);
        database = importedDataBase.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        // Past 3000 favourites the oldest, the first of MainActivity.favritesWords, goes out.
        if (MainActivity.favritesWords.size() > 3000) {
            // The delete removes every row matching that word and type, which can be more than one
            // row.
            SampleWord last = MainActivity.favritesWords.get(0);
            database.delete("favorites", "WORD = ? AND TYPE = ?", new String[]{last.getWord(), last.getType() + ""});
        }

        contentValues.put("WORD", word);
        contentValues.put("TYPE", type);
        database.insert("favorites", null, contentValues);
        database.close();
    }

    public void deleteAllFavorites() {
        android.database.sqlite.SQLiteDatabase database;
        ImportedDataBase importedDataBase = new ImportedDataBase(context);
        database = importedDataBase.getWritableDatabase();
        // Empties the table only; MainActivity.favritesWords is not changed here.
        database.delete("favorites", null, null);
        database.close();
    }

    /**
     * Like deleteSingleHistory, this needs the type set by getAllFavorites; an object with type -1
     * matches nothing.
     */
    public void deleteSingleFavorite(SampleWord sampleWord) {
        android.database.sqlite.SQLiteDatabase database;
        ImportedDataBase importedDataBase = new ImportedDataBase(context);
        database = importedDataBase.getWritableDatabase();
        database.delete("favorites", "WORD = ? AND TYPE = ?", new String[]{sampleWord.getWord(), sampleWord.getType() + ""});
        database.close();
    }

    /**
     * Closes the shared instance, including any openDatabase handle. getInstance still returns
     * this same object afterwards, and the helper reopens on its next getWritableDatabase call. If
     * getInstance never ran, instance is null and this call fails.
     */
    public static void finish() {
        instance.close();
    }
}
