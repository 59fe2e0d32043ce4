/*
 * Builds and drives the scrolling comic reader. setupView inflates a ZoomRecyclerView into the
 * reader view and wires up its layout manager, adapter, scroll helper and tap listener. Before
 * setupView runs, the other methods do nothing or return null or -1. Page lists reach
 * ReaderPagerAdapter through reset, append and prepend. PagerScrollHelper supplies the visible and
 * current positions that decide when to nudge the scroll and where to jump.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenririo.comicsreader.R;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.SingleTapListener;
import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;
import com.zenririo.comicsreader.utils.ScreenUtils;

import java.util.List;

/**
 * ZoomRecyclerView 阅读控制器
 */
public final class ReaderRecyclerController {
    /**
     * These fields stay null until setupView assigns them, which is why every later method checks
     * them before use.
     */
    private ZoomRecyclerView recyclerView;
    private PagerScrollHelper pagePosition;
    private SafeLayoutManager layoutManager;
    private ReaderPagerAdapter adapter;
    private Context context;
    private ComicsReaderView readerView;


    public ReaderRecyclerController(Context context, ComicsReaderView readerView) {
        this.context = context;
        this.readerView = readerView;
    }

    public final ZoomRecyclerView getRecyclerView() {
        return this.recyclerView;
    }


    //设置阅读界面
    public final void setupView(List<PagerBean> beanList, int mHistoryPagerPosition, SingleTapListener listener) {
        // Inflating with readerView as the root attaches the layout to it and returns that root,
        // so the lookup below searches the whole reader view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comic_reader_recycleview, readerView);
        // -1 is MATCH_PARENT for both width and height, so the list fills the reader.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        recyclerView = (ZoomRecyclerView) view.findViewById(R.id.readerview);
        recyclerView.setLayoutParams(params);
        pagePosition = new PagerScrollHelper(recyclerView);
        layoutManager = new SafeLayoutManager(context, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReaderPagerAdapter(context, beanList);
        recyclerView.setAdapter(adapter);
        recyclerView.setSupportScale(true);
        // Clamps the saved position into the list's range: with 10 pages, a saved 15 becomes 9 and
        // -3 becomes 0.
        if (beanList != null) {
            int position = mHistoryPagerPosition;
            if (mHistoryPagerPosition < 0) {
                position = 0;
            } else if (mHistoryPagerPosition > beanList.size() - 1) {
                position = beanList.size() - 1;
            }

            layoutManager.scrollToPosition(position);
        }

        recyclerView.setSingleTapListener(listener);
    }

    public final void resetPages(List<PagerBean> beanList) {
        if (adapter != null) {
            if (layoutManager != null) {
                // Scrolling to the top before the swap makes the new list start at its first page.
                layoutManager.scrollToPosition(0);
            }

            adapter.replacePagers(beanList);
        }

    }

    public final void appendPages(List<PagerBean> beanList) {
        if (adapter != null && pagePosition != null && recyclerView != null) {
            // Both values are read before appending, so count is the old size. With 20 pages and
            // item 19 last visible, the reader was at the end and is nudged a quarter screen (480
            // px on a 1920 px screen) into the new pages.
            int lastPosition = pagePosition.lastVisiblePosition;
            int count = adapter.getItemCount();
            adapter.appendPagers(beanList);
            if (lastPosition == count - 1) {
                int screenHeight = ScreenUtils.getScreenHeight(context);
                recyclerView.smoothScrollBy(0, screenHeight / 4);
            }

        }
    }

    public final void prependPages(List<PagerBean> beanList) {
        if (adapter != null && pagePosition != null && recyclerView != null) {
            // The first visible position is read before prepending. If item 0 was showing, the
            // list scrolls up a quarter screen so the added pages come into view.
            int position = pagePosition.firstVisiblePosition;
            adapter.prependPagers(beanList);
            if (position == 0) {
                int screenHeight = ScreenUtils.getScreenHeight(context);
                recyclerView.smoothScrollBy(0, -screenHeight / 4);
            }

        }
    }

    public final void setCurrentPage(int pagerIndex) {
        if (recyclerView != null && adapter != null && pagePosition != null) {
            // Turns a chapter page index into an adapter position by offsetting from the current
            // item. At position 30 showing pagerIndex 5 of 12, a request for 8 gives 33, and a
            // request for 20 is first clamped to 11, giving 36. This only lands on the right page
            // when a chapter's pages sit one after another in the adapter.
            int position = pagePosition.pagerPosition;
            PagerBean pager = adapter.getPager(position);
            if (pager != null) {
                if (pagerIndex < 0) {
                    pagerIndex = 0;
                } else if (pagerIndex >= pager.totalPager) {
                    pagerIndex = pager.totalPager - 1;
                }

                if (pagerIndex < pager.pagerIndex) {
                    position -= pager.pagerIndex - pagerIndex;
                } else if (pagerIndex > pager.pagerIndex) {
                    position += pagerIndex - pager.pagerIndex;
                }

                // Clamped again in case the offset runs past either end of the loaded list.
                if (position < 0) {
                    position = 0;
                } else if (position >= adapter.getItemCount()) {
                    position = adapter.getItemCount() - 1;
                }

                recyclerView.scrollToPosition(position);
            }
        }
    }

    public final List<PagerBean> getPages() {
        return adapter != null ? adapter.getPagers() : null;
    }

    public final int getCurrentPosition() {
        // -1 means setupView has not run yet.
        return pagePosition != null ? pagePosition.pagerPosition : -1;
    }

    public final void setReaderMode(int direction, ReaderMode readerMode, Habit habit) {
        if (layoutManager != null && readerMode != null) {
            // Only the mode and direction are passed on; the helper performs the scroll.
            pagePosition.scrollToPager(readerMode, direction);
        }
    }

}
