package com.sollalix.zhuishushenqi.event;

/** A chapter of a book finished downloading: how many of the queued chapters are done. */
public class DownloadStatusEvent {
    private final String bookId;
    private final int downloaded;
    private final int total;

    public DownloadStatusEvent(String bookId, int downloaded, int total) {
        this.bookId = bookId;
        this.downloaded = downloaded;
        this.total = total;
    }

    public String getBookId() {
        return bookId;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public int getTotal() {
        return total;
    }
}
