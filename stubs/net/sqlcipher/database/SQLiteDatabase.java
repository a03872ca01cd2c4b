/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase, whose Android native libraries
 * do not load on the JVM. It keeps only the members the app calls and hands the work to
 * SQLite3MultipleCiphers (io.github.willena:sqlite-jdbc), which reads and writes the SQLCipher 4
 * format, so the same encrypted file opens here and on a device with the real library.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.sqlite.JDBC;
import org.sqlite.SQLiteJDBCLoader;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class SQLiteDatabase {
    public static final int CREATE_IF_NECESSARY = 0x10000000;

    public interface CursorFactory {
    }

    private final Connection connection;

    private SQLiteDatabase(Connection connection) {
        this.connection = connection;
    }

    public static void loadLibs(Context context) {
        try {
            SQLiteJDBCLoader.initialize();
        } catch (Exception e) {
            throw new UnsatisfiedLinkError(e.getMessage());
        }
    }

    /**
     * Opens, or creates together with its folder, the file at path, encrypted with password. A
     * wrong password fails here with SQLiteException.
     */
    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        // The factory and flags are ignored, so a missing file is always created. SQLCipher
        // instead honours flags and fails on a missing file unless CREATE_IF_NECESSARY is passed.
        new File(path).getParentFile().mkdirs();
        Properties properties = new Properties();
        properties.setProperty("cipher", "sqlcipher");
        properties.setProperty("legacy", "4");
        properties.setProperty("key", password);
        try {
            return new SQLiteDatabase(JDBC.createConnection("jdbc:sqlite:" + path, properties));
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        StringBuilder sql = new StringBuilder("SELECT ")
                .append(columns == null ? "*" : String.join(", ", columns)).append(" FROM ").append(table);
        if (selection != null) sql.append(" WHERE ").append(selection);
        if (groupBy != null) sql.append(" GROUP BY ").append(groupBy);
        if (having != null) sql.append(" HAVING ").append(having);
        if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
        try (PreparedStatement statement = connection.prepareStatement(sql.toString())) {
            for (int i = 0; selectionArgs != null && i < selectionArgs.length; i++)
                statement.setString(i + 1, selectionArgs[i]);
            ResultSet rows = statement.executeQuery();
            int count = rows.getMetaData().getColumnCount();
            String[] names = new String[count];
            for (int i = 0; i < count; i++) names[i] = rows.getMetaData().getColumnLabel(i + 1);
            // Every row is copied into a MatrixCursor before the statement closes, so the cursor
            // holds a snapshot. SQLCipher's query returns a cursor that reads rows from the
            // database as it moves.
            MatrixCursor cursor = new MatrixCursor(names);
            while (rows.next()) {
                Object[] row = new Object[count];
                for (int i = 0; i < count; i++) row[i] = rows.getObject(i + 1);
                cursor.addRow(row);
            }
            return cursor;
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    int getVersion() {
        try (Statement statement = connection.createStatement();
             ResultSet rows = statement.executeQuery("PRAGMA user_version")) {
            return rows.getInt(1);
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    void setVersion(int version) {
        try (Statement statement = connection.createStatement()) {
            statement.execute("PRAGMA user_version = " + version);
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage());
        }
    }

    public boolean isOpen() {
        try {
            return !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage());
        }
    }
}
