/*
 * Opens one of the app's SQLite databases read-only and copies query results into lists of
 * ContentValues. The constructor opens the database once, and it stays open until close is called.
 * getAll and getWhere both go through getData, which runs the query, copies every column of every
 * row by its storage type, and closes the cursor before returning.
 */
package com.ralbevel.cslyric.getter.app.poweramp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClientLogger;

public class DatabaseHelper {
    public final Context context;
    private final SQLiteDatabase db;

    public DatabaseHelper(Context context, String databasename) {
        // Keeps the application context, while the database path below is still resolved through
        // the context passed in.
        this.context = context.getApplicationContext();
        // Opened read-only, so this helper can only query; the call throws if the file cannot be
        // opened.
        db = SQLiteDatabase.openDatabase(context.getDatabasePath(databasename).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }


    private List<ContentValues> getData(String table, String where, String[] whereargs) {
        List<ContentValues> data = new ArrayList<>();
        // A null column list returns all columns, and a null selection returns every row.
        Cursor cursor = db.query(table, null, where, whereargs, null, null, null);
        // An empty result skips the loop and returns an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                ContentValues contentValues = new ContentValues();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String columnName = cursor.getColumnName(i);
                    int type = cursor.getType(i);
                    // Each value keeps its SQLite storage type: integers become Long, floats
                    // become Double, and blobs become byte arrays.
                    switch (type) {
                        case Cursor.FIELD_TYPE_NULL:
                            contentValues.putNull(columnName);
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            contentValues.put(columnName, cursor.getBlob(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            contentValues.put(columnName, cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            contentValues.put(columnName, cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            contentValues.put(columnName, cursor.getString(i));
                            break;
                    }
                }
                data.add(contentValues);
            } while (cursor.moveToNext());
        }
        // The copied ContentValues hold their own values, so they stay usable after the cursor is
        // closed.
        cursor.close();
        return data;
    }

    public void close() {
        db.close();
    }


    public List<ContentValues> getAll(String table) {
        return getData(table, null, null);
    }

    public List<ContentValues> getWhere(String table, String column, String value) {
        // The selection is built from column and " = ?" by ClientLogger.appendSuffix, and value is
        // bound to that placeholder.
        return getData(table, ClientLogger.appendSuffix(column, " = ?"), new String[]{value});
    }
}
