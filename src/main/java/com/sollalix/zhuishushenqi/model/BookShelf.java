package com.sollalix.zhuishushenqi.model;

/**
 * One row of the bookshelf list: a book (type 0) or an advert placed between the books (type 1).
 */
public class BookShelf {
    private int type;
    private String bookId;
    private Advert advert;
    private int adIndex;

    public int getType() {
        return type;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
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
