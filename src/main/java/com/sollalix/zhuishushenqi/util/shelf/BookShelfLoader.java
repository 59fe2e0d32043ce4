package com.sollalix.zhuishushenqi.util.shelf;

import android.content.Context;

import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookShelf;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bookshelf as kept on this device: the books' read records, newest first.
 */
public final class BookShelfLoader {

    public BookShelfLoader(Context context) {
    }

    /** The shelf's books, most recently added first. */
    public List<BookShelf> load() {
        List<BookShelf> shelf = new ArrayList<>();
        for (BookReadRecord record : BookReadRecord.getAll()) {
            BookShelf book = new BookShelf();
            book.setBookRecord(record);
            shelf.add(book);
        }
        return shelf;
    }

    public int count() {
        return BookReadRecord.getAll().size();
    }

    /** Puts a book on the shelf; a book already there stays as it is. */
    public void add(String bookId, String source) {
        BookReadRecord.putOnShelf(bookId, source);
    }
}
