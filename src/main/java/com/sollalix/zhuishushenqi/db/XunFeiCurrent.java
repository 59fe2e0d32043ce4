/*
 * Keeps per-user text in table XunFeiCurrent and reads it back. Only XunFeiCurrentDao.getInstance
 * creates the table, and only on its first call, so it must run before the static getCurrent and
 * insert touch the table.
 */
package com.sollalix.zhuishushenqi.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;

/**
 * The downloaded-speaker list (JSON) of each logged-in user: table XunFeiCurrent (User_Id, Current).
 */
public final class XunFeiCurrent {

    private XunFeiCurrent() {
    }

    public static final class XunFeiCurrentDao {

        private static XunFeiCurrentDao instance;

        private XunFeiCurrentDao() {
        }

        /** Creates the table when it is missing. */
        public static synchronized XunFeiCurrentDao getInstance() {
            if (instance == null) {
                DatabaseManager.getInstance().execSQL("create table if not exists XunFeiCurrent ("
                        + "_id integer primary key autoincrement, User_Id text, Current text)");
                instance = new XunFeiCurrentDao();
            }
            return instance;
        }

        /** The stored list of this user, or null. */
        public static String getCurrent(String userId) {
            if (userId == null) {
                return null;
            }
            Cursor cursor = DatabaseManager.getInstance().query("XunFeiCurrent", new String[] { "Current" },
                    "User_Id=?", new String[] { userId }, null, null, null);
            try {
                // insert adds a new row each time rather than replacing, so a user can have
                // several rows; the loop skips null values and returns the first non-null one the
                // cursor yields, with no ordering requested.
                while (cursor.moveToNext()) {
                    String current = cursor.getString(0);
                    if (current != null) {
                        return current;
                    }
                }
                return null;
            } finally {
                cursor.close();
            }
        }

        /**
         * Appends a new row on each call; an earlier row for the same user stays in the table.
         */
        public static void insert(String userId, String current) {
            ContentValues values = new ContentValues();
            values.put("User_Id", userId);
            values.put("Current", current);
            DatabaseManager.getInstance().insert("XunFeiCurrent", null, values);
        }
    }
}
