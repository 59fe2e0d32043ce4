/*
 * Stores audiobook shelf entries in a SQLite table keyed by book_id, which database() creates on
 * demand before each access. save writes every field of the object with replace-on-conflict. find
 * only checks whether an album has a row.
 */
package com.sollalix.zhuishushenqi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;

/** An audiobook on the shelf, one row per album id. */
public class AudioRecord {
    private static final String TABLE = "AudioRecord";

    private String bookId;
    private String name;
    private String desc;
    private String imgUrl;
    private int track;
    private boolean kuwo;
    private long lastUpdate;
    private boolean updateReaded;
    private long lastRead;

    private static SQLiteDatabase database() {
        SQLiteDatabase db = DatabaseManager.getInstance();
        db.execSQL("create table if not exists " + TABLE + " (book_id text primary key, name text, desc text,"
                + " img_url text, track integer, kuwo integer, last_update integer, update_readed integer,"
                + " last_read integer)");
        return db;
    }

    /** The shelf's record of the album, or null if it is not on the shelf. */
    public static AudioRecord find(String bookId) {
        // The bookId is passed as a bound argument, so its text is matched as a value.
        Cursor cursor = database().query(TABLE, new String[] { "book_id" }, "book_id = ?", new String[] { bookId },
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Only book_id is queried, so the returned record carries just the id; every other
            // field keeps its Java default (null, 0 or false).
            AudioRecord record = new AudioRecord();
            record.bookId = bookId;
            return record;
        } finally {
            cursor.close();
        }
    }

    /** Puts the record on the shelf, replacing the album's earlier one. */
    public void save() {
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("name", name);
        values.put("desc", desc);
        values.put("img_url", imgUrl);
        values.put("track", track);
        // kuwo and updateReaded go into ContentValues as Booleans, and Android binds them to the
        // integer columns as 1 or 0.
        values.put("kuwo", kuwo);
        values.put("last_update", lastUpdate);
        values.put("update_readed", updateReaded);
        values.put("last_read", lastRead);
        // CONFLICT_REPLACE on the book_id primary key swaps the whole row, so fields never set on
        // this object overwrite stored values with their defaults.
        database().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public void setKuwo(boolean kuwo) {
        this.kuwo = kuwo;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setUpdateReaded(boolean updateReaded) {
        this.updateReaded = updateReaded;
    }

    public void setLastRead(long lastRead) {
        this.lastRead = lastRead;
    }
}
