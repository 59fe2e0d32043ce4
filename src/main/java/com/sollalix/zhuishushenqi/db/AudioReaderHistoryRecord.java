/*
 * Keeps audiobook listening history in a SQLite table reached through DatabaseManager, one row per
 * book_id. Both writing and reading go through database(), which creates the table if needed, so
 * no separate setup call is required. addReaderHistory writes a record with replace-on-conflict.
 * query turns cursor rows back into records for findHistory and getAllReaderHistory. The remaining
 * methods are plain accessors.
 */
package com.sollalix.zhuishushenqi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A listened audiobook: its source (1 Ximalaya, 2 Kuwo), the track listened to last with its
 * title, and when. One row per book.
 */
public class AudioReaderHistoryRecord {
    private static final String TABLE = "AudioReaderHistoryRecord";
    /**
     * This order must match the index reads in query: getString(0) is book_id, and so on through
     * getLong(7) for last_time.
     */
    private static final String[] COLUMNS = { "book_id", "book_name", "from_source", "img_url", "track",
            "updata_time", "chapter_name", "last_time" };

    private String bookId;
    private String bookName;
    /**
     * Stored as an integer column; no range check is made here.
     */
    private int fromSource;
    private String imgUrl;
    private int track;
    private long updataTime;
    private String chapterName;
    private Long lastTime;

    private static SQLiteDatabase database() {
        SQLiteDatabase db = DatabaseManager.getInstance();
        db.execSQL("create table if not exists " + TABLE + " (book_id text primary key, book_name text,"
                + " from_source integer, img_url text, track integer, updata_time integer,"
                + " chapter_name text, last_time integer)");
        return db;
    }

    public static AudioReaderHistoryRecord findHistory(String bookId) {
        // book_id is the primary key, so at most one row matches; an empty list gives null.
        List<AudioReaderHistoryRecord> found = query("book_id = ?", new String[] { bookId });
        return found.isEmpty() ? null : found.get(0);
    }

    /** Stores the record, replacing the book's earlier one. */
    public static void addReaderHistory(AudioReaderHistoryRecord record) {
        ContentValues values = new ContentValues();
        values.put("book_id", record.bookId);
        values.put("book_name", record.bookName);
        values.put("from_source", record.fromSource);
        values.put("img_url", record.imgUrl);
        values.put("track", record.track);
        values.put("updata_time", record.updataTime);
        values.put("chapter_name", record.chapterName);
        // A null lastTime is stored as SQL NULL, which query maps back to null.
        values.put("last_time", record.lastTime);
        // With book_id as primary key, CONFLICT_REPLACE deletes the book's old row and inserts
        // this one, so every column comes from this record.
        database().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Every record, the one listened to longest ago first. */
    public static List<AudioReaderHistoryRecord> getAllReaderHistory() {
        return query(null, null);
    }

    private static List<AudioReaderHistoryRecord> query(String where, String[] args) {
        List<AudioReaderHistoryRecord> records = new ArrayList<>();
        // Rows are sorted by last_time ascending; SQLite sorts NULLs first, so books never started
        // lead the list.
        Cursor cursor = database().query(TABLE, COLUMNS, where, args, null, null, "last_time");
        try {
            while (cursor.moveToNext()) {
                AudioReaderHistoryRecord record = new AudioReaderHistoryRecord();
                record.bookId = cursor.getString(0);
                record.bookName = cursor.getString(1);
                record.fromSource = cursor.getInt(2);
                record.imgUrl = cursor.getString(3);
                record.track = cursor.getInt(4);
                record.updataTime = cursor.getLong(5);
                record.chapterName = cursor.getString(6);
                // isNull is checked first because getLong on a NULL column may return 0 instead of
                // null.
                record.lastTime = cursor.isNull(7) ? null : cursor.getLong(7);
                records.add(record);
            }
        } finally {
            // Closed in finally so a failure while reading rows does not leave the cursor open.
            cursor.close();
        }
        return records;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public void setUpdataTime(long updataTime) {
        this.updataTime = updataTime;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /** When a track of the book last started, in ms; null before any did. */
    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }
}
