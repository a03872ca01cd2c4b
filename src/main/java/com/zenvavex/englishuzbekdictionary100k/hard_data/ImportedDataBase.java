/*
 * Gives plain Android SQLite access to definition.db, which SQLiteAssetHelper supplies from the
 * app's assets; DBHelper builds a new instance for each access.
 */
package com.zenvavex.englishuzbekdictionary100k.hard_data;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class ImportedDataBase extends SQLiteAssetHelper {
    private static final String DATABASE_NAME="definition.db";
    private static final int DATABASE_VERSION=2;

    public ImportedDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

}
