/*
 * For a queue event about this activity's book, shows a short toast and switches the download
 * button to a waiting label, dark text and a pause icon. Events for other books and any exception
 * are ignored.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.widget.Toast;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.DownloadQueueEvent;

/**
 * 加入下载队列Toast
 */
final class QueuedToastRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;
    private DownloadQueueEvent event;

    QueuedToastRunnable(CartoonReaderDownLoadActivity activity, DownloadQueueEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public final void run() {
        try {
            if (this.activity.bookId.equals(this.event.getBookId())) {
                Toast.makeText(this.activity, "已加入下载队列", Toast.LENGTH_SHORT).show();
                this.activity.downloadButton.setText("等待下载");
                this.activity.downloadButton.setTextColor(
                        this.activity.getResources().getColor(R.color.dark_text_color));
                // The four arguments are left, top, right and bottom, so the pause drawable sits
                // to the left of the text with none elsewhere.
                this.activity.downloadButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.cartoon_pause_all, 0, 0, 0);
            }
        } catch (Exception e) {
        }
    }
}
