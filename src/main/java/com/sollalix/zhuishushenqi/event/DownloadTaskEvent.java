package com.sollalix.zhuishushenqi.event;

/** A download of a book's chapters started. */
public class DownloadTaskEvent {
    private final String bookId;

    public DownloadTaskEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
