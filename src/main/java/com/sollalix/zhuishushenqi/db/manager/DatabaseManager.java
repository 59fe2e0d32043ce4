/*
 * Opens the database file lazily on the first getInstance call and hands the same connection to
 * every caller after that; synchronized keeps two threads from opening it twice.
 */
package com.sollalix.zhuishushenqi.db.manager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollalix.zhuishushenqi.MyApplication;

/**
 * The app's one database. Each table's store creates its table when it is first used.
 */
public final class DatabaseManager {

    private static SQLiteDatabase database;

    private DatabaseManager() {
    }

    public static synchronized SQLiteDatabase getInstance() {
        if (database == null) {
            // Version 1 with empty create and upgrade hooks means the helper builds no schema, and
            // each store creates its own table.
            database = new SQLiteOpenHelper(MyApplication.getInstance(), "fasterreader.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return database;
    }
}
