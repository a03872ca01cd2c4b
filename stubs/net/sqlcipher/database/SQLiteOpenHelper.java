/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper (see SQLiteDatabase here): it
 * opens the named database in the context's database folder with a password, runs onCreate or
 * onUpgrade when its user_version differs, and opens it again after it has been closed.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    private final Context context;
    private final String name;
    private final int version;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        if (database != null && database.isOpen())
            return database;
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), password, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);
        int current = database.getVersion();
        if (current != version) {
            if (current == 0)
                onCreate(database);
            else
                onUpgrade(database, current, version);
            database.setVersion(version);
        }
        return database;
    }

    public SQLiteDatabase getReadableDatabase(String password) {
        return getWritableDatabase(password);
    }

    public synchronized void close() {
        if (database != null && database.isOpen())
            database.close();
        database = null;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
