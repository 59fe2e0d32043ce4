/*
 * Handles a download status event only when it is for this activity's book. It refreshes both list
 * adapters, and once the downloaded count equals the total it resets the download button's label,
 * color and drawables. Events for other books and any exception are ignored.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.DownloadStatusEvent;

/**
 * 更新下载状态UI
 */
final class DownloadStatusRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;
    private DownloadStatusEvent event;

    DownloadStatusRunnable(CartoonReaderDownLoadActivity activity, DownloadStatusEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        try {
            // The activity's bookId is the receiver of equals, so a null bookId throws, and the
            // catch below leaves the UI untouched.
            if (!this.activity.bookId.equals(this.event.getBookId())) {
                return;
            }
            this.activity.chapterAdapter.notifyDataSetChanged();
            this.activity.otherAdapter.notifyDataSetChanged();
            if (this.event.getDownloaded() == this.event.getTotal()) {
                this.activity.downloadButton.setText("下载");
                this.activity.downloadButton.setTextColor(
                        this.activity.getResources().getColor(R.color.read_random_widget_bg));
                this.activity.downloadButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } catch (Exception e) {
        }
    }
}
