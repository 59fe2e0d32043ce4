/*
 * Keeps one row per opened book in table ReadHistoryInfo and lists the rows newest first. record
 * and getAll both call init first, so the table exists before either touches it. ReadHistoryInfo
 * is filled only by getAll, which writes its private fields directly because both classes sit
 * inside the same outer class.
 */
package com.sollalix.zhuishushenqi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;
import com.sollalix.zhuishushenqi.model.BookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The books this device has opened for reading: table ReadHistoryInfo, one row per book.
 */
public final class ReadHistory {

    private ReadHistory() {
    }

    public static final class ReadHistoryDb {

        private ReadHistoryDb() {
        }

        public static void init() {
            DatabaseManager.getInstance().execSQL("create table if not exists ReadHistoryInfo ("
                    + "Book_Id text primary key, Book_Name text, Author text, Cover text, Read_Time integer)");
        }

        /** Notes that the book was opened now. */
        public static void record(BookInfo book) {
            // Runs the create-if-not-exists statement, so recording works even when nothing called
            // init before.
            init();
            ContentValues values = new ContentValues();
            values.put("Book_Id", book.getId());
            values.put("Book_Name", book.getTitle());
            values.put("Author", book.getAuthor());
            values.put("Cover", book.getCover());
            // Book_Id is the primary key and the insert replaces on conflict, so opening a book
            // again overwrites its row with the current name, author, cover and time rather than
            // adding a second row.
            values.put("Read_Time", System.currentTimeMillis());
            DatabaseManager.getInstance().insertWithOnConflict("ReadHistoryInfo", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }

        /** The opened books, the latest first. */
        public static List<ReadHistoryInfo> getAll() {
            init();
            List<ReadHistoryInfo> list = new ArrayList<>();
            try (Cursor c = DatabaseManager.getInstance().query("ReadHistoryInfo",
                    new String[] { "Book_Id", "Book_Name", "Author", "Cover", "Read_Time" },
                    null, null, null, null, "Read_Time desc")) {
                while (c.moveToNext()) {
                    ReadHistoryInfo info = new ReadHistoryInfo();
                    info.Book_Id = c.getString(0);
                    info.Book_Name = c.getString(1);
                    info.Author = c.getString(2);
                    info.Cover = c.getString(3);
                    info.Read_Time = c.getLong(4);
                    list.add(info);
                }
            }
            // An empty list, not null, when no book was recorded.
            return list;
        }
    }

    public static final class ReadHistoryInfo {
        private String Book_Id;
        private String Book_Name;
        private String Author;
        private String Cover;
        private long Read_Time;

        public String getBook_Id() {
            return Book_Id;
        }

        public String getBook_Name() {
            return Book_Name;
        }

        public String getAuthor() {
            return Author;
        }

        public String getCover() {
            return Cover;
        }

        public long getRead_Time() {
            return Read_Time;
        }
    }
}
