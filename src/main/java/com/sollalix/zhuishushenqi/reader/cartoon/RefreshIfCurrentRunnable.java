/*
 * Reloads the download activity's data only when a task event concerns the book it shows. Events
 * for other books, and any exception such as one from a null bookId, are ignored.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.DownloadTaskEvent;

/**
 * 如果当前书籍则刷新数据
 */
final class RefreshIfCurrentRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;
    private DownloadTaskEvent event;

    RefreshIfCurrentRunnable(CartoonReaderDownLoadActivity activity, DownloadTaskEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        try {
            if (this.activity.bookId.equals(this.event.getBookId())) {
                this.activity.refreshData();
            }
        } catch (Exception e) {
        }
    }
}
