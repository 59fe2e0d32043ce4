/*
 * Watches the trend tab's list scroll and starts TrendLoadMoreTask when the user stops at the
 * bottom. onScroll records how far the visible rows reach and the total row count in the fragment.
 * onScrollStateChanged compares them and, if every condition holds, shows the footer, starts the
 * task and stores it in scrollListener.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.util.LogUtils;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderScrollCallback;

/**
 * 趋势标签页滚动监听器
 */
final class TrendScrollListener implements StickHeaderScrollCallback {
	/**
	 * 新书求助主界面趋势标签页对象
	 */
	private NewBookHelpTrendFragment fragment;

	/**
	 * 构造方法
	 * 
	 * @param fragment
	 *            新书求助主界面趋势标签页
	 */
	TrendScrollListener(NewBookHelpTrendFragment fragment) {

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

			this.fragment.scrollListener = new TrendLoadMoreTask(this.fragment);
			this.fragment.scrollListener.start(new String[] {
					this.fragment.token,
					this.fragment.tabParams[0],
					this.fragment.category });
		}
	}

	@Override
	public final void onScroll(int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// pageIndex equals pageSize only when the last row is on screen: first row 20 plus 5
		// visible gives 25, matching a total of 25.
		this.fragment.pageIndex = (firstVisibleItem + visibleItemCount);
		this.fragment.pageSize = totalItemCount;
	}
}
