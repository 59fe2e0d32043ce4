/*
 * Watches the waiting-for-answer tab's scroll and starts WaitLoadMoreTask once the user settles on
 * the last row. onScroll stores the end of the visible range and the row total in the fragment.
 * onScrollStateChanged compares them and, when all checks pass, shows the footer and starts the
 * task. It keeps the task in scrollListener so a second one waits.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.util.LogUtils;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderScrollCallback;

/**
 * 等待回答标签页滚动监听器
 */
final class WaitScrollListener implements StickHeaderScrollCallback {
	/**
	 * 新书求助主界面等待回答标签页对象
	 */
	private NewBookHelpWaitFragment fragment;

	/**
	 * 构造方法
	 * 
	 * @param fragment
	 *            新书求助主界面等待回答标签页
	 */
	WaitScrollListener(NewBookHelpWaitFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onScrollStateChanged(int state) {

		// More rows load only at state 0 with the last item visible, the first load done, hasMore
		// set and no earlier load-more unfinished.
		if ((this.fragment.pageIndex == this.fragment.pageSize)
				&& (state == 0)
				&& (UserSession.isFinished(this.fragment.loadTask))
				&& (this.fragment.hasMore)
				&& ((this.fragment.scrollListener == null) || (this.fragment.scrollListener
						.getStatus() == AsyncTask.Status.FINISHED))) {

			LogUtils.debug("Morgan", "加载更多");

			this.fragment.footerView.setVisibility(0);

			if (!UserSession.isFinished(this.fragment.loadTask)) {
				this.fragment.loadTask.cancel(true);
			}

			this.fragment.scrollListener = new WaitLoadMoreTask(this.fragment);
			// The request sends tabParams[2], while the trend tab sends tabParams[0], plus the
			// category cursor from the last page.
			this.fragment.scrollListener.start(new String[] {
					this.fragment.token,
					this.fragment.tabParams[2],
					this.fragment.category });
		}
	}

	@Override
	public final void onScroll(int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// For example, first row 40 with 8 visible and a total of 48 gives 48 == 48, the bottom of
		// the list.
		this.fragment.pageIndex = (firstVisibleItem + visibleItemCount);
		this.fragment.pageSize = totalItemCount;
	}
}
