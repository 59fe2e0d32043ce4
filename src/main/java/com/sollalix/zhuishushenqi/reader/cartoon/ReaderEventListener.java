/*
 * Forwards comic reader callbacks to the activity. A chapter change stores the mode and index and
 * loads the neighbouring chapter, or shows a toast at the first or last chapter. A page change
 * restarts the save timer, restarts the flip timer after an idle pause, stores the position, and
 * near a chapter edge prefetches the adjacent chapter unless markChapterLoaded returns true for
 * it. Load failures are sent to analytics, and single taps go to the controller when one is set.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.MotionEvent;
import android.widget.Toast;

import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.LoadingStatus;
import com.zenririo.comicsreader.reader.setting.PagerMode;
import com.zenririo.comicsreader.reader.setting.Status;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

/**
 * 漫画阅读器事件监听 — 处理章节/页切换/出错
 */
final class ReaderEventListener implements IComicsReaderListener {
    private CartoonReaderActivity activity;

    ReaderEventListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChapterChanged(ChapterMode chapterMode, String chapterTitle, int chapterIndex) {
        this.activity.chapterMode = chapterMode;
        this.activity.chapterIndex = chapterIndex;
        this.activity.updateBottomView();
        if (chapterMode == ChapterMode.NEXT_CHAPTER) {
            int nextIndex = chapterIndex + 1;
            // With 10 links and chapterIndex 9, nextIndex 10 is out of range, so loading stops and
            // the last-chapter toast appears.
            if (this.activity.chapterLinks.length <= nextIndex) {
                this.activity.setLoading(false);
                Toast.makeText(this.activity, "这是最后一章", android.widget.Toast.LENGTH_SHORT).show();
            } else {
                this.activity.setLoading(true);
                this.activity.loadAndOpenChapter(nextIndex, chapterMode, false);
            }
        } else if (chapterMode == ChapterMode.PREV_CHAPTER) {
            int prevIndex = chapterIndex - 1;
            if (prevIndex < 0) {
                this.activity.setLoading(false);
                Toast.makeText(this.activity, "这是第一章", android.widget.Toast.LENGTH_SHORT).show();
            } else {
                this.activity.setLoading(true);
                this.activity.loadAndOpenChapter(prevIndex, chapterMode, false);
            }
        }
    }

    @Override
    public final void onPagerChanged(PagerMode pagerMode, String pagerTitle, String pagerInfo, int chapterIndex, String chapterTitle, int pageIndex, int pagerCount) {
        this.activity.startSaveTimer();
        // IdlePauseTimerTask sets pendingFlip, so the first page turn after an idle pause starts
        // the flip timer again.
        if (this.activity.pendingFlip) {
            this.activity.startFlipTimer();
        }
        this.activity.pagerIndex = pageIndex;
        this.activity.pagerCount = pagerCount;
        this.activity.chapterIndex = chapterIndex;
        // For example, pagerCount 20 and pageIndex 17 give 3, the value at which the next chapter
        // is prefetched.
        int remaining = pagerCount - pageIndex;
        this.activity.updateBottomView();
        if (pagerMode == PagerMode.NEXT_PAGER) {
            int nextIndex = chapterIndex + 1;
            // Prefetch happens only when a next chapter exists, exactly three pages remain and
            // readerManager is set. The equality test means only that one page position can
            // trigger it.
            if (this.activity.chapterLinks.length > nextIndex && remaining == 3 && this.activity.readerManager != null) {
                ChapterLink link = this.activity.chapterLinks[nextIndex];
                if (!this.activity.markChapterLoaded(link.getId())) {
                    this.activity.loadAndOpenChapter(nextIndex, ChapterMode.NEXT_CHAPTER, true);
                }
            }
        } else if (pagerMode == PagerMode.PREV_PAGER) {
            // Backward prefetch triggers only at pageIndex 3, where the offset is 0, and only when
            // a previous chapter exists.
            int currentOffset = pageIndex - 3;
            if (currentOffset == 0 && chapterIndex - 1 >= 0 && this.activity.readerManager != null) {
                ChapterLink link = this.activity.chapterLinks[chapterIndex - 1];
                if (!this.activity.markChapterLoaded(link.getId())) {
                    this.activity.loadAndOpenChapter(chapterIndex - 1, ChapterMode.PREV_CHAPTER, true);
                }
            }
        }
    }

    @Override
    public final void onQualityChanged(String chapterTitle, String chapterInfo, int chapterIndex) {
    }

    @Override
    public final void onPagerLoadingStatus(Status status, String chapterTitle, String chapterInfo, int chapterIndex) {
        if (status != null) {
            LoadingStatus loadingStatus = status.getStatus();
            // Only STATUS_LOADING_FAIL is acted on; every other status leaves the switch with no
            // effect.
            switch (loadingStatus) {
                case STATUS_LOADING_FAIL:
                    AnalyticsHelper.trackCartoonReaderFailure(this.activity);
                    break;
            }
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // Returns false, leaving the tap unhandled, when no controller is set.
        return this.activity.readerController != null ? this.activity.readerController.handleTap(event) : false;
    }
}
