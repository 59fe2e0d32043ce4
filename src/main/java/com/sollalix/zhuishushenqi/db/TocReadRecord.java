/*
 * Saves and loads reading positions in table TocReadRecord, keyed by toc_id, so each table of
 * contents holds one position, while a book with several tables of contents can have several rows
 * sharing book_id. database() creates the table on every call, so each entry point works without a
 * prior init. get restores every column into a new instance, create builds and saves one at once,
 * save writes the whole row and replaces any row with the same toc_id, and deleteByBookId drops
 * all of a book's rows together.
 */
package com.sollalix.zhuishushenqi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;

/**
 * Where an EPUB book was left in one table of contents: the chapter and, as the EPUB reader
 * keeps them, the page (charIndex) and the chapter's page count (paragraphIndex).
 */
public class TocReadRecord {
    private static final String TABLE = "TocReadRecord";

    private String tocId;
    private String bookId;
    private String tocName;
    private String chapterTitle;
    private int chapterIndex;
    private int charIndex;
    private int elementIndex;
    private int paragraphIndex;

    /**
     * Returns the shared database only after its create statement has run.
     */
    private static SQLiteDatabase database() {
        SQLiteDatabase db = DatabaseManager.getInstance();
        db.execSQL("create table if not exists " + TABLE + " (toc_id text primary key, book_id text, toc_name text,"
                + " chapter_title text, chapter_index integer, char_index integer, element_index integer,"
                + " paragraph_index integer)");
        return db;
    }

    public static TocReadRecord get(String tocId) {
        // A null projection returns all columns, so each one is found by name with
        // getColumnIndexOrThrow rather than by position; a missing column throws here instead of
        // reading the wrong value.
        try (Cursor c = database().query(TABLE, null, "toc_id = ?", new String[] { tocId }, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            TocReadRecord r = new TocReadRecord();
            r.tocId = c.getString(c.getColumnIndexOrThrow("toc_id"));
            r.bookId = c.getString(c.getColumnIndexOrThrow("book_id"));
            r.tocName = c.getString(c.getColumnIndexOrThrow("toc_name"));
            r.chapterTitle = c.getString(c.getColumnIndexOrThrow("chapter_title"));
            r.chapterIndex = c.getInt(c.getColumnIndexOrThrow("chapter_index"));
            r.charIndex = c.getInt(c.getColumnIndexOrThrow("char_index"));
            r.elementIndex = c.getInt(c.getColumnIndexOrThrow("element_index"));
            r.paragraphIndex = c.getInt(c.getColumnIndexOrThrow("paragraph_index"));
            return r;
        }
    }

    /**
     * Removes the rows of every table of contents of the book at once, since book_id is not
     * unique.
     */
    public static void deleteByBookId(String bookId) {
        database().delete(TABLE, "book_id = ?", new String[] { bookId });
    }

    /** A chapter position without engine indexes (the comic reader's). */
    public static TocReadRecord create(String bookId, String tocId, String tocName, String chapterTitle, int chapterIndex,
            int charIndex) {
        // Stores 0 for elementIndex and paragraphIndex, the engine indexes this kind of position
        // does not have.
        return create(bookId, tocId, tocName, chapterTitle, chapterIndex, charIndex, 0, 0);
    }

    public static TocReadRecord create(String bookId, String tocId, String tocName, String chapterTitle, int chapterIndex,
            int charIndex, int elementIndex, int paragraphIndex) {
        TocReadRecord r = new TocReadRecord();
        r.bookId = bookId;
        r.tocId = tocId;
        r.tocName = tocName;
        r.chapterTitle = chapterTitle;
        r.chapterIndex = chapterIndex;
        r.charIndex = charIndex;
        r.elementIndex = elementIndex;
        r.paragraphIndex = paragraphIndex;
        r.save();
        return r;
    }

    /**
     * Writes all eight columns, so fields left unset are saved as null or 0 over the stored
     * values; setters alone change nothing in the table until this runs. Changing tocId first
     * saves a new row and keeps the old one.
     */
    public void save() {
        ContentValues v = new ContentValues();
        v.put("toc_id", tocId);
        v.put("book_id", bookId);
        v.put("toc_name", tocName);
        v.put("chapter_title", chapterTitle);
        v.put("chapter_index", chapterIndex);
        v.put("char_index", charIndex);
        v.put("element_index", elementIndex);
        v.put("paragraph_index", paragraphIndex);
        database().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getCharIndex() {
        return charIndex;
    }

    public int getElementIndex() {
        return elementIndex;
    }

    public int getParagraphIndex() {
        return paragraphIndex;
    }

    public void setTocId(String tocId) {
        this.tocId = tocId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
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

    public void setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
    }

    public void setParagraphIndex(int paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }
}
