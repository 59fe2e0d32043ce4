package com.sollalix.zhuishushenqi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;

/** Where a table of contents was last read on this device: chapter and position, one row per toc. */
public class TocReadRecord {
    private static final String TABLE = "TocReadRecord";

    private String bookId;
    private String tocId;
    private String tocName;
    private String chapterTitle;
    private int chapterIndex;
    private int charIndex;

    private static SQLiteDatabase database() {
        SQLiteDatabase db = DatabaseManager.getInstance();
        db.execSQL("create table if not exists " + TABLE + " (toc_id text primary key, book_id text, toc_name text,"
                + " chapter_title text, chapter_index integer, char_index integer)");
        return db;
    }

    /** The toc's record, or null. */
    public static TocReadRecord get(String tocId) {
        if (tocId == null) {
            return null;
        }
        try (Cursor c = database().query(TABLE, new String[] { "book_id", "toc_name", "chapter_title", "chapter_index", "char_index" },
                "toc_id = ?", new String[] { tocId }, null, null, null)) {
            if (!c.moveToNext()) {
                return null;
            }
            TocReadRecord r = new TocReadRecord();
            r.tocId = tocId;
            r.bookId = c.getString(0);
            r.tocName = c.getString(1);
            r.chapterTitle = c.getString(2);
            r.chapterIndex = c.getInt(3);
            r.charIndex = c.getInt(4);
            return r;
        }
    }

    public static TocReadRecord create(String bookId, String tocId, String tocName, String chapterTitle, int chapterIndex, int charIndex) {
        TocReadRecord r = new TocReadRecord();
        r.bookId = bookId;
        r.tocId = tocId;
        r.tocName = tocName;
        r.chapterTitle = chapterTitle;
        r.chapterIndex = chapterIndex;
        r.charIndex = charIndex;
        r.save();
        return r;
    }

    public void save() {
        ContentValues v = new ContentValues();
        v.put("toc_id", tocId);
        v.put("book_id", bookId);
        v.put("toc_name", tocName);
        v.put("chapter_title", chapterTitle);
        v.put("chapter_index", chapterIndex);
        v.put("char_index", charIndex);
        database().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getCharIndex() {
        return charIndex;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setCharIndex(int charIndex) {
        this.charIndex = charIndex;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
