/*
 * Builds and drives the paged reading mode. setupView creates a ComicViewPager inside the reader
 * view, gives it a ComicPagerAdapter over the pages, and listens both for page selections and,
 * through a touch listener, for swipes. Each selected page is reported to the reader listener held
 * by ComicsReaderManager as a NEXT or PREV turn, found by comparing the page's position with
 * lastPosition. Turning or swiping past either end does not move the pager; it reports a chapter
 * change instead. setupView must run before any other method, because the pager and adapter are
 * created there.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.listener.SingleTapListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.PagerMode;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;

import java.util.List;

/**
 * The page-by-page reading mode: a ComicViewPager in the reader view. Page changes are reported
 * to the reader listener; a swipe past the last or first page asks for the next or previous
 * chapter.
 */
public class ViewPagerTool extends ViewPager.SimpleOnPageChangeListener implements OnPageSwipeListener {

    private Context context;
    private ComicsReaderView readerView;
    private ComicViewPager viewPager;
    private ComicPagerAdapter adapter;
    /**
     * The position of the previously selected page. onPageSelected compares against it to choose
     * the direction. resetPages and prependPages rewrite it so that their own page jumps report
     * NEXT_PAGER.
     */
    private int lastPosition;

    public ViewPagerTool(Context context, ComicsReaderView readerView) {
        this.context = context;
        this.readerView = readerView;
    }

    public void setupView(List<PagerBean> pages, int index, SingleTapListener tapListener) {
        viewPager = new ComicViewPager(context);
        // -1 is MATCH_PARENT, so the pager fills the reader view in both width and height.
        readerView.addView(viewPager, new RelativeLayout.LayoutParams(-1, -1));
        adapter = new ComicPagerAdapter(context, pages, tapListener);
        viewPager.setAdapter(adapter);
        viewPager.setSingleTapListener(tapListener);
        // Selections come to onPageSelected through this listener; the swipe touch listener set
        // below sends end-of-list swipes to onPageSwiped.
        viewPager.addOnPageChangeListener(this);
        SwipeTouchListener swipe = new SwipeTouchListener();
        swipe.setListener(this);
        viewPager.setOnTouchListener(swipe);
        setCurrentPage(index);
        // ViewPager fires no selection event when the requested item is already current, so a
        // start at position 0 is reported by hand. It counts as NEXT_PAGER because lastPosition is
        // also 0.
        if (viewPager.getCurrentItem() == 0) {
            onPageSelected(0);
        }
    }

    public void resetPages(List<PagerBean> pages) {
        adapter.setPages(pages);
        // Zeroed before the move, so the report for page 0 has position 0 >= 0 and counts as
        // NEXT_PAGER.
        lastPosition = 0;
        // Already at 0 means setCurrentItem would fire nothing, so the new first page is reported
        // by hand. Otherwise the move to 0 fires onPageSelected(0).
        if (viewPager.getCurrentItem() == 0) {
            onPageSelected(0);
        } else {
            viewPager.setCurrentItem(0, false);
        }
    }

    public void appendPages(List<PagerBean> pages) {
        // No position or lastPosition is changed here.
        adapter.appendPages(pages);
    }

    /** The adapter does not move the current item, so it is shifted past the added pages here. */
    public void prependPages(List<PagerBean> pages) {
        // Read before the adapter changes, so the shift starts from the page the reader was on.
        int current = viewPager.getCurrentItem();
        adapter.prependPages(pages);
        if (pages != null) {
            // Example: at item 2, adding 5 pages in front moves to item 7, the same page.
            // lastPosition is set to 7 first, so any onPageSelected(7) this fires reports
            // NEXT_PAGER because 7 >= 7. A null list leaves the position alone.
            lastPosition = current + pages.size();
            viewPager.setCurrentItem(lastPosition, false);
        }
    }

    public void setCurrentPage(int index) {
        // Clamps the index to the pages that exist. With 10 pages, 15 becomes 9 and -3 becomes 0.
        // With none, min gives -1 and max lifts it to 0. The move is not animated.
        viewPager.setCurrentItem(Math.max(0, Math.min(index, adapter.getCount() - 1)), false);
    }

    /** Turns one page; at either end of the list asks for the next or previous chapter. */
    public void changePage(int direction, Habit habit) {
        // Any direction other than NEXT_PAGER counts as previous. Past either end, onPageSwiped
        // only reports a chapter when the direction passed equals its codes 1 or 2.
        int target = viewPager.getCurrentItem() + (direction == ComicsReaderView.NEXT_PAGER ? 1 : -1);
        if (target < 0 || target >= adapter.getCount()) {
            onPageSwiped(true, direction);
        } else {
            // An animated turn; the selection that results reaches onPageSelected like a swipe
            // does.
            viewPager.setCurrentItem(target);
        }
    }

    public View getView() {
        return viewPager;
    }

    public List<PagerBean> getPages() {
        return adapter.getPages();
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onPageSelected(int position) {
        // A position that is not below lastPosition counts as forward, so moving from 4 to 5
        // reports NEXT_PAGER and from 4 to 3 reports PREV_PAGER. lastPosition is updated even when
        // there is no page or no listener, so the next direction is still right.
        PagerBean page = adapter.getPage(position);
        // The listener is looked up on each event, so one set on the manager later still gets the
        // next change.
        IComicsReaderListener listener = ComicsReaderManager.getInstance(context).getmReaderListener();
        if (page != null && listener != null) {
            PagerMode mode = position >= lastPosition ? PagerMode.NEXT_PAGER : PagerMode.PREV_PAGER;
            listener.onPagerChanged(mode, page.chapterId, page.chapterName, page.chapterIndex, page.pagerid, page.pagerIndex, page.totalPager);
        }
        lastPosition = position;
    }

    /** direction 1: the finger moved left (next), 2: right (previous). */
    @Override
    public void onPageSwiped(boolean swiped, int direction) {
        // The swiped flag is not read. Only swipes at an end report anything: direction 1 on the
        // last page asks for the next chapter, and 2 on the first page asks for the previous one,
        // both with the current page's chapter. In between, the pager turns the page itself and
        // nothing is sent here.
        int position = viewPager.getCurrentItem();
        PagerBean page = adapter.getPage(position);
        IComicsReaderListener listener = ComicsReaderManager.getInstance(context).getmReaderListener();
        if (page == null || listener == null) {
            return;
        }
        if (direction == 1 && position == adapter.getCount() - 1) {
            listener.onChapterChanged(ChapterMode.NEXT_CHAPTER, page.chapterId, page.chapterIndex);
        } else if (direction == 2 && position == 0) {
            listener.onChapterChanged(ChapterMode.PREV_CHAPTER, page.chapterId, page.chapterIndex);
        }
    }
}
