package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.db.BookReadRecord;

/**
 * One row of the bookshelf list: a book (type 0) or an advert placed between the books (type 1).
 */
public class BookShelf {
    private int type;
    private String bookId;
    private Advert advert;
    private int adIndex;
    private BookReadRecord bookRecord;

    public int getType() {
        return type;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public BookReadRecord getBookRecord() {
        return bookRecord;
    }

    /** Makes this row the shelf book of the record. */
    public void setBookRecord(BookReadRecord record) {
        this.bookRecord = record;
        this.bookId = record.getBookId();
    }

    /** Makes this row an advert row. */
    public void setAdvert(Advert advert) {
        this.advert = advert;
        this.type = 1;
    }

    /** The shelf ad slot (0 top, 4 fifth row) this advert row fills. */
    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }
}
