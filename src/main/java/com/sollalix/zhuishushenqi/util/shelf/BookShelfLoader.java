package com.sollalix.zhuishushenqi.util.shelf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;
import com.sollalix.zhuishushenqi.model.BookShelf;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bookshelf as kept on this device: table book_shelf, one row per book, newest first.
 */
public final class BookShelfLoader {

    private static final String TABLE = "book_shelf";

    public BookShelfLoader(Context context) {
    }

    private static SQLiteDatabase db() {
        SQLiteDatabase db = DatabaseManager.getInstance();
        db.execSQL("create table if not exists " + TABLE
                + " (book_id text primary key, source text, added integer)");
        return db;
    }

    /** The shelf's books, most recently added first. */
    public List<BookShelf> load() {
        List<BookShelf> shelf = new ArrayList<>();
        try (Cursor cursor = db().query(TABLE, new String[] {"book_id"}, null, null, null, null, "added desc")) {
            while (cursor.moveToNext()) {
                BookShelf book = new BookShelf();
                book.setBookId(cursor.getString(0));
                shelf.add(book);
            }
        }
        return shelf;
    }

    public int count() {
        return (int) DatabaseUtils.queryNumEntries(db(), TABLE);
    }

    /** Puts a book on the shelf; a book already there stays as it is. */
    public void add(String bookId, String source) {
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("source", source);
        values.put("added", System.currentTimeMillis());
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
