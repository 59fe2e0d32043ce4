package com.sollalix.zhuishushenqi.event;

/** A book was picked in the add-book search. */
public class BookSelectEvent {
    public final String bookId;

    public BookSelectEvent(String bookId) {
        this.bookId = bookId;
    }
}
