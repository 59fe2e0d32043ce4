/*
 * Stores and loads a book's cloud reading position in table CloudReadRecord, keyed by book_id.
 * Every static entry point goes through database(), which creates the table if needed, so no
 * separate init call is required. get reads one row into a new instance, create fills an instance
 * and saves it at once, and save writes all seven fields as one row, replacing any row with the
 * same book_id. Setters change only the object in memory until save is called.
 */
package com.sollalix.zhuishushenqi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;

/** A book's reading position as the server last had it (the cloud record), one row per book. */
public class CloudReadRecord {
    private static final String TABLE = "CloudReadRecord";

    private String bookId;
    private String tocId;
    private String tocName;
    private String readTitle;
    private int bookOrder;
    private int wordIndex;
    private String upDateTime;

    /**
     * Runs the create-if-not-exists statement on each call, so the table exists before any query
     * or insert, at the cost of one extra statement each time.
     */
    private static SQLiteDatabase database() {
        SQLiteDatabase db = DatabaseManager.getInstance();
        db.execSQL("create table if not exists " + TABLE + " (book_id text primary key, toc_id text, toc_name text,"
                + " read_title text, book_order integer, word_index integer, up_date_time text)");
        return db;
    }

    /** The book's cloud record, or null. */
    public static CloudReadRecord get(String bookId) {
        if (bookId == null) {
            return null;
        }
        try (Cursor c = database().query(TABLE, new String[] { "toc_id", "toc_name", "read_title", "book_order", "word_index", "up_date_time" },
                "book_id = ?", new String[] { bookId }, null, null, null)) {
            // A fresh cursor sits before the first row, so moveToNext reads the first row; book_id
            // is the primary key, so there is never a second.
            if (!c.moveToNext()) {
                return null;
            }
            CloudReadRecord r = new CloudReadRecord();
            r.bookId = bookId;
            r.tocId = c.getString(0);
            r.tocName = c.getString(1);
            r.readTitle = c.getString(2);
            r.bookOrder = c.getInt(3);
            r.wordIndex = c.getInt(4);
            r.upDateTime = c.getString(5);
            return r;
        }
    }

    public static CloudReadRecord create(String bookId, String tocId, String tocName, String readTitle, int bookOrder, int wordIndex, String upDateTime) {
        CloudReadRecord r = new CloudReadRecord();
        r.bookId = bookId;
        r.tocId = tocId;
        r.tocName = tocName;
        r.readTitle = readTitle;
        r.bookOrder = bookOrder;
        r.wordIndex = wordIndex;
        r.upDateTime = upDateTime;
        r.save();
        return r;
    }

    /**
     * Writes every column, so a field never set is stored as null or 0 and overwrites what the row
     * held. Changing bookId with setBookId before saving writes a new row under the new key and
     * leaves the old row in place.
     */
    public void save() {
        ContentValues v = new ContentValues();
        v.put("book_id", bookId);
        v.put("toc_id", tocId);
        v.put("toc_name", tocName);
        v.put("read_title", readTitle);
        v.put("book_order", bookOrder);
        v.put("word_index", wordIndex);
        v.put("up_date_time", upDateTime);
        database().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int getBookOrder() {
        return bookOrder;
    }

    public int getWordIndex() {
        return wordIndex;
    }

    public String getUpDateTime() {
        return upDateTime;
    }

    public String getTocName() {
        return tocName;
    }

    public String getTocId() {
        return tocId;
    }

    public String getReadTitle() {
        return readTitle;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public void setReadTitle(String readTitle) {
        this.readTitle = readTitle;
    }

    public void setBookOrder(int bookOrder) {
        this.bookOrder = bookOrder;
    }

    public void setWordIndex(int wordIndex) {
        this.wordIndex = wordIndex;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
