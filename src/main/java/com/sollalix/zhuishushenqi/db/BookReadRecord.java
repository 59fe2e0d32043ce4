package com.sollalix.zhuishushenqi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;
import com.sollalix.zhuishushenqi.model.BookInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A book on this device's shelf with where it was last read, one row per book. A record that is
 * taken off the shelf is deleted.
 */
public class BookReadRecord {
    private static final String TABLE = "BookReadRecord";
    private static final String[] COLUMNS = { "book_id", "title", "author", "cover", "toc_id", "host",
            "read_title", "chapter_order", "char_index", "element_index", "paragraph_index", "read_mode",
            "read_time", "added" };

    private String bookId;
    private String title;
    private String author;
    private String cover;
    private String tocId;
    private String host;
    private String readTitle;
    private int chapterOrder;
    private int charIndex;
    private int elementIndex;
    private int paragraphIndex;
    private int readMode;
    public Date readTime;
    private long added;

    private static SQLiteDatabase database() {
        SQLiteDatabase db = DatabaseManager.getInstance();
        db.execSQL("create table if not exists " + TABLE + " (book_id text primary key, title text, author text,"
                + " cover text, toc_id text, host text, read_title text, chapter_order integer, char_index integer,"
                + " element_index integer, paragraph_index integer, read_mode integer, read_time integer,"
                + " added integer)");
        return db;
    }

    /** The book's record, or null when the book is not on the shelf. */
    public static BookReadRecord get(String bookId) {
        if (bookId == null) {
            return null;
        }
        List<BookReadRecord> records = query("book_id = ?", new String[] { bookId });
        return records.isEmpty() ? null : records.get(0);
    }

    /** The same as get: every record is a shelf book. */
    public static BookReadRecord getOnShelf(String bookId) {
        return get(bookId);
    }

    /** The shelf's books, the most recently added first. */
    public static List<BookReadRecord> getAll() {
        return query(null, null);
    }

    private static List<BookReadRecord> query(String where, String[] args) {
        List<BookReadRecord> records = new ArrayList<>();
        try (Cursor c = database().query(TABLE, COLUMNS, where, args, null, null, "added desc")) {
            while (c.moveToNext()) {
                BookReadRecord r = new BookReadRecord();
                r.bookId = c.getString(0);
                r.title = c.getString(1);
                r.author = c.getString(2);
                r.cover = c.getString(3);
                r.tocId = c.getString(4);
                r.host = c.getString(5);
                r.readTitle = c.getString(6);
                r.chapterOrder = c.getInt(7);
                r.charIndex = c.getInt(8);
                r.elementIndex = c.getInt(9);
                r.paragraphIndex = c.getInt(10);
                r.readMode = c.getInt(11);
                r.readTime = c.isNull(12) ? null : new Date(c.getLong(12));
                r.added = c.getLong(13);
                records.add(r);
            }
        }
        return records;
    }

    /** Puts the book on the shelf at the given reading position, or moves its record there. */
    public static BookReadRecord create(BookInfo book, String tocId, String host, String readTitle, int chapterOrder,
            int charIndex, int elementIndex, int paragraphIndex, int readMode) {
        BookReadRecord r = get(book.getId());
        if (r == null) {
            r = new BookReadRecord();
            r.bookId = book.getId();
            r.added = System.currentTimeMillis();
        }
        r.title = book.getTitle();
        r.author = book.getAuthor();
        r.cover = book.getCover();
        r.tocId = tocId;
        r.host = host;
        r.readTitle = readTitle;
        r.chapterOrder = chapterOrder;
        r.charIndex = charIndex;
        r.elementIndex = elementIndex;
        r.paragraphIndex = paragraphIndex;
        r.readMode = readMode;
        r.save();
        return r;
    }

    /** Puts a book known only by its id on the shelf; a book already there stays as it is. */
    public static void putOnShelf(String bookId, String host) {
        if (get(bookId) == null) {
            BookReadRecord r = new BookReadRecord();
            r.bookId = bookId;
            r.host = host;
            r.added = System.currentTimeMillis();
            r.save();
        }
    }

    public void save() {
        ContentValues v = new ContentValues();
        v.put("book_id", bookId);
        v.put("title", title);
        v.put("author", author);
        v.put("cover", cover);
        v.put("toc_id", tocId);
        v.put("host", host);
        v.put("read_title", readTitle);
        v.put("chapter_order", chapterOrder);
        v.put("char_index", charIndex);
        v.put("element_index", elementIndex);
        v.put("paragraph_index", paragraphIndex);
        v.put("read_mode", readMode);
        v.put("read_time", readTime == null ? null : readTime.getTime());
        v.put("added", added);
        database().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Takes the book off the shelf. */
    public void delete() {
        database().delete(TABLE, "book_id = ?", new String[] { bookId });
    }

    public String getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    /** The cover's picture address: the server's path on the picture host, in the "-coverl" size. */
    public String getFullCover() {
        return com.sollalix.zhuishushenqi.api.ApiClient.IMG_BASE_URL + cover + "-coverl";
    }

    public int getReadMode() {
        return readMode;
    }

    // the text reader keeps its position here
    public int getChapterOrder() {
        return chapterOrder;
    }

    public int getCharIndex() {
        return charIndex;
    }

    /** Keeps where the book was left: the chapter (its index and title) and the page's first character. */
    public void savePosition(String tocId, String readTitle, int chapterOrder, int charIndex) {
        this.tocId = tocId;
        this.readTitle = readTitle;
        this.chapterOrder = chapterOrder;
        this.charIndex = charIndex;
        this.readTime = new Date();
        save();
    }

    // comic reader
    /** Moves a shelf book's reading position to the chapter just read; a book not on the shelf is left out. */
    public static void saveReadProgress(String bookId, String tocId, int chapterOrder, int charIndex, String readTime, String readTitle, int timestamp) {
        BookReadRecord r = get(bookId);
        if (r != null) {
            r.savePosition(tocId, readTitle, chapterOrder, charIndex);
        }
    }
}
