package com.sollalix.zhuishushenqi.event;

/** Chapters of a book were put in the download queue. */
public class DownloadQueueEvent {
    private final String bookId;

    public DownloadQueueEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
