/*
 * Feeds scroll events into the shared PagerScrollHelper. Every scroll step refreshes the first and
 * last visible positions and reports page changes. Coming to rest after a user-driven scroll also
 * checks whether a chapter boundary was reached.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenririo.comicsreader.listener.IComicsReaderListener;

public final class PagerScrollListener extends RecyclerView.OnScrollListener {
	
	private PagerScrollHelper helper;
	public PagerScrollListener(PagerScrollHelper pagerScrollHelper) {
		super();
		this.helper = pagerScrollHelper;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy){
		// Accumulated before the null checks, so the total counts every step even when no adapter
		// is attached.
		helper.totalScrollY += dy;
		// 获得第一个以及最后一个可见的位置
		LinearLayoutManager linearLayoutManager = helper.getLayoutManager(recyclerView);
		ReaderPagerAdapter adapter = helper.getReaderAdapter(recyclerView);
		IComicsReaderListener readerListener = helper.getReaderListener(recyclerView);
		if (linearLayoutManager != null && adapter != null) {
			helper.firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
			helper.lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
			// 通知页面切换
			helper.notifyPagerChanges(readerListener, adapter);
		}
	}
	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			// Skipped after scrollToPager, which already ran its own chapter check; the touch
			// listener clears the flag on the next long drag.
			if (!helper.programmaticScrolling) {
				LinearLayoutManager linearLayoutManager = helper.getLayoutManager(recyclerView);
				ReaderPagerAdapter adapter = helper.getReaderAdapter(recyclerView);
				IComicsReaderListener readerListener = helper.getReaderListener(recyclerView);
				// 获得第一个以及最后一个可见的位置
				if (linearLayoutManager != null && adapter != null) {
					helper.firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
					// The positions are refreshed only when both the layout manager and the
					// adapter are present; the chapter check still runs, and it returns early on
					// its own when the adapter is null.
					helper.lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
				}
				// 检测是否切换章节
				helper.checkChapterChange(false, helper.scrollDirection, 
						readerListener, adapter);
			}
		}
	}
}
