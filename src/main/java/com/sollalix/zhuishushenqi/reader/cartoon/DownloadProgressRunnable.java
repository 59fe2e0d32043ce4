/*
 * Combines a download event's chapter position and within-chapter counts into one overall
 * percentage. It writes that to the activity's progress bar (max 100) and its text label, and
 * swallows any exception.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.DownloadProgressEvent;

/**
 * 更新下载进度百分比
 */
final class DownloadProgressRunnable implements Runnable {
    private CartoonReaderDownLoadActivity activity;
    private DownloadProgressEvent progressEvent;

    DownloadProgressRunnable(CartoonReaderDownLoadActivity activity,
                             DownloadProgressEvent progressEvent) {
        this.activity = activity;
        this.progressEvent = progressEvent;
    }

    @Override
    public final void run() {
        try {
            int currentIndex = this.progressEvent.getCurrentIndex();
            int chapterIndex = currentIndex - 1;
            int totalChapters = this.progressEvent.getCount();
            int done = this.progressEvent.getDone();
            int max = this.progressEvent.getTotal();
            // Chapters before the current one count in full: current index 3 of 10 chapters gives
            // chapterIndex 2, so 2 / 10 × 100 = 20.
            float chapterProgress = (float) chapterIndex / totalChapters * 100.0F;
            // The running chapter adds its own fraction of one chapter's share: 50 of 100 done
            // adds 0.5 × 10 = 5, so 20 + 5 shows 25%, and the int cast truncates any remainder.
            float currentChapterProgress = (float) done / max * (1.0F / totalChapters * 100.0F);
            float totalProgress = chapterProgress + currentChapterProgress;
            int intProgress = (int) totalProgress;
            this.activity.progressBar.setProgress(intProgress);
            this.activity.progressBar.setMax(100);
            this.activity.progressText.setText(intProgress + "%");
        } catch (Exception e) {
        }
    }
}
