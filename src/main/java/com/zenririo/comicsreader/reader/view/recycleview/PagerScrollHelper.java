/*
 * Turns scrolling of a vertical page list into reader-listener events: a page change as the first
 * visible item moves, and a chapter change when a scroll reaches the first or last item. It
 * installs PagerScrollListener and PagerTouchListener on the view. Those listeners write back into
 * its package fields (visible positions, touch coordinates, scroll direction,
 * programmaticScrolling), so the helper is their shared state. scrollToPager moves by a fixed
 * distance derived from the screen size and checks for a chapter change immediately.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.PagerMode;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.utils.ScreenUtils;

public final class PagerScrollHelper {
	
	/**
	 * Page index last sent to onPagerChanged, or -1 before the first dispatch.
	 */
	private int lastPagerIndex = -1;
	
	/**
	 * Chapter of the last dispatched pager, compared together with lastPagerIndex.
	 */
	private int lastChapterIndex = -1;
	
	/**
	 * Adapter position of the page most recently dispatched; at the bottom of the list it ends on
	 * the last remaining page that was dispatched.
	 */
	public int pagerPosition = 0; 
	/**
	 * Step sizes for scrollToPager: half the longer screen side, and three quarters of the shorter
	 * one.
	 */
	private int halfLongSide = 0;
	private int threeQuarterShortSide = 0;
	public PagerScrollHelper(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		if(recyclerView != null){
			Context context = recyclerView.getContext();
			screenWidth = ScreenUtils.getScreenWidth(context);
			screenHeight = ScreenUtils.getScreenHeight(context);
			// Dividing before multiplying truncates. For example, a 1080x1920 screen gives
			// halfLongSide 960 and threeQuarterShortSide 1080/4*3 = 270*3 = 810.
			if(screenWidth > screenHeight){
				halfLongSide = screenWidth / 2;
				threeQuarterShortSide = screenHeight /4 * 3;
			}else{
				halfLongSide = screenHeight / 2;
				threeQuarterShortSide = screenWidth / 4 * 3;
			}
		}
		// The listener fields are set by field initializers, which run before this constructor
		// body, so they already exist here.
		recyclerView.setOnScrollListener(scrollListener);
		recyclerView.setOnTouchListener(touchListener);
	}
	float touchStartY = 0;
	float touchCurrentY = 0;
	int scrollDirection = NEXT_DIRECTION;
	public int firstVisiblePosition = 0;
	public int lastVisiblePosition = 0;
	private RecyclerView recyclerView = null;
	private PagerTouchListener touchListener = new PagerTouchListener(this);
	private PagerScrollListener scrollListener = new PagerScrollListener(this);
	
	private int screenWidth = 0;
	private int screenHeight = 0;
	
	/**
	 * Sets programmaticScrolling so the scroll listener's idle handler skips its own chapter
	 * check, because this method runs that check right after starting the smooth scroll, using the
	 * visible positions from before the scroll. Land list mode steps by the three-quarter short
	 * side; every other mode steps by the half long side.
	 */
	public final void scrollToPager(ReaderMode readerMode, int dir) {
		scrollDirection = dir;
		programmaticScrolling = true;
		int scrollDist = 0;
		if(readerMode == ReaderMode.MODE_LAND_LIST){
			scrollDist = this.threeQuarterShortSide;
		}else{
			scrollDist = this.halfLongSide;
		}
		// NEXT scrolls toward later pages with a positive dy; any other direction negates it, for
		// example 960 or -960.
		int dy = dir == NEXT_DIRECTION ? scrollDist : -scrollDist;
		recyclerView.smoothScrollBy(0, dy);
		checkChapterChange(false, dir, getReaderListener(recyclerView), getReaderAdapter(recyclerView));
	}

	/**
	 * Reports the first visible page as current. When scrolling forward with the list unable to
	 * scroll down further, the pages after it in the same chapter are also dispatched in order, so
	 * pages shown below it at the bottom still get reported.
	 */
	public final void notifyPagerChanges(
				IComicsReaderListener readerListener ,
				ReaderPagerAdapter adapter) {
	    if (adapter != null && readerListener != null) {
			// 获取第一个可见的pager
			PagerBean pager = adapter.getPager(firstVisiblePosition);
			if (pager != null) {
				if (scrollDirection == NEXT_DIRECTION) {
					pagerPosition = firstVisiblePosition;
					dispatchPagerChanged(
								PagerMode.NEXT_PAGER, 
								readerListener, 
								pager);
					// 已滚到底部时，依次通知本章剩余的页面
					if (!recyclerView.canScrollVertically(1)) {
						if (readerListener != null && adapter != null) {
							// 获取第一个可见的pager
							PagerBean firstPager = adapter.getPager(firstVisiblePosition);
							if (firstPager != null) {
								// Pages left in the chapter after the first visible one. For
								// example, totalPager 20 and pagerIndex 17 give 2, dispatched at
								// positions +1 and +2; positions past the list return null and are
								// skipped.
								int otherPagesCount = firstPager.totalPager - firstPager.pagerIndex -1; 
								if(otherPagesCount > 0){
									for (int i = 1; i <= otherPagesCount; i++) {
										PagerBean child = adapter.getPager(firstVisiblePosition + i);
										if(child != null){
											pagerPosition = firstVisiblePosition + i;
											dispatchPagerChanged(
														PagerMode.NEXT_PAGER,
														readerListener, 
														child);
										}
									}
								}
							}
						}
					}
				} else {
					pagerPosition = firstVisiblePosition;
					dispatchPagerChanged(
								PagerMode.PREV_PAGER, 
								readerListener, 
								pager);
				}
			}
	    }
	}
	/**
	 * Sends onPagerChanged only when the page index or chapter differs from the last one sent, but
	 * records the page every time, so many scroll callbacks on one page produce a single event.
	 */
	private void dispatchPagerChanged(PagerMode pagerMode ,IComicsReaderListener readerListener ,PagerBean pager){
		if (readerListener != null && pager != null) {
			// Repeats are compared by pagerIndex and by chapter.
			if (lastPagerIndex != pager.pagerIndex || lastChapterIndex != pager.chapterIndex) {
				readerListener.onPagerChanged(pagerMode, 
													 pager.chapterId, 
													 pager.chapterName, 
													 pager.chapterIndex, 
													 pager.pagerid, 
													 pager.pagerIndex,
													 pager.totalPager);
			}
			lastPagerIndex = pager.pagerIndex;
			lastChapterIndex = pager.chapterIndex;
		}
	}
	/**
	 * Going forward with the last item visible reports NEXT_CHAPTER using that last page's
	 * chapter. Going backward with item 0 first visible reports PREV_CHAPTER.
	 */
	public final void checkChapterChange(boolean fromBottomMenu, 
																int nextOrPrev ,
																IComicsReaderListener readerListener,
																ReaderPagerAdapter adapter){
		if(adapter != null && readerListener != null){
			// 获取可见的pager
			int count = adapter.getItemCount();
			// The last item's page is used when it is visible, otherwise the first visible page.
			// An empty list or a -1 position gives a null page, so nothing is reported.
			int pos = lastVisiblePosition == count - 1 ? lastVisiblePosition :firstVisiblePosition;
			PagerBean pager = adapter.getPager(pos);
			if (pager != null) {
				if(nextOrPrev == NEXT_DIRECTION){
					if(lastVisiblePosition == count - 1){
						readerListener.onChapterChanged(ChapterMode.NEXT_CHAPTER, 
																					pager.chapterId, 
																					pager.chapterIndex);
					}
				}else{
					if(firstVisiblePosition == 0){
						readerListener.onChapterChanged(ChapterMode.PREV_CHAPTER, 
																					pager.chapterId, 
																					pager.chapterIndex);
					}
				}
			}
		}
	}
	
	public static IComicsReaderListener getReaderListener(RecyclerView recyclerView){
		return recyclerView == null ? null : ComicsReaderManager.getInstance(recyclerView.getContext()).getmReaderListener();
	}
	/**
	 * Returns null for a null view, a missing adapter, or an adapter of another type, so callers
	 * need only one check; getLayoutManager works the same way.
	 */
	public static ReaderPagerAdapter getReaderAdapter(RecyclerView recyclerView){
		return recyclerView == null ? null : (recyclerView.getAdapter() == null ? null: (recyclerView.getAdapter() instanceof ReaderPagerAdapter) ? (ReaderPagerAdapter)recyclerView.getAdapter() :null);
	}
	public static LinearLayoutManager getLayoutManager(RecyclerView recyclerView){
		return recyclerView == null ? null : (recyclerView.getLayoutManager() == null ? null: (recyclerView.getLayoutManager() instanceof LinearLayoutManager) ? (LinearLayoutManager)recyclerView.getLayoutManager() :null);
	}
	/**
	 * Direction codes shared with the touch listener; every branch treats any value other than
	 * NEXT_DIRECTION as backward.
	 */
	public final static int NEXT_DIRECTION = 1;
	public final static int PREV_DIRECTION = 2;
	
	/**
	 * Set by scrollToPager and cleared only when a touch drag longer than 100 pixels is released,
	 * so until then idle events skip the chapter check.
	 */
	boolean programmaticScrolling = false;
	/**
	 * Running sum of the dy values the scroll listener receives.
	 */
	int totalScrollY = 0;
}
