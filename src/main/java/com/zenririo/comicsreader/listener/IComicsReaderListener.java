/*
 * Callbacks from the reader to its host for chapter and page changes, page quality, loading state
 * and taps.
 */
package com.zenririo.comicsreader.listener;

import android.view.MotionEvent;

import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.PagerMode;
import com.zenririo.comicsreader.reader.setting.Status;

/**
 * What the reader reports to its host.
 */
public interface IComicsReaderListener {

    /**
     * In ViewPagerTool, the id and index passed are those of the chapter of the page currently
     * shown.
     */
    void onChapterChanged(ChapterMode chapterMode, String chapterId, int chapterIndex);

    /**
     * The direction comes first, then the page's chapter fields, its own id and index, and its
     * chapter's page count.
     */
    void onPagerChanged(PagerMode pagerMode, String chapterId, String chapterName, int chapterIndex, String pagerId, int pagerIndex, int totalPager);

    void onQualityChanged(String chapterId, String pagerId, int pagerIndex);

    /**
     * Status carries the load stage and, for a failed load, the error.
     */
    void onPagerLoadingStatus(Status status, String chapterId, String pagerId, int pagerIndex);

    boolean onSingleTapUp(MotionEvent event);
}
