package com.sollalix.zhuishushenqi.event;

/** A page downloaded: the chapter's place in the queue (1 is the first) of count, and its pages done of total. */
public class DownloadProgressEvent {
    private final int currentIndex;
    private final int count;
    private final int done;
    private final int total;

    public DownloadProgressEvent(int currentIndex, int count, int done, int total) {
        this.currentIndex = currentIndex;
        this.count = count;
        this.done = done;
        this.total = total;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCount() {
        return count;
    }

    public int getDone() {
        return done;
    }

    public int getTotal() {
        return total;
    }
}
