/*
 * Loads the next search page when the last result row becomes visible, using the activity's shared
 * searchTask slot.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;

/**
 * 翻页加载事件监听器
 */
final class SearchRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {
	/**
	 * 搜索界面对象
	 */
	private NewBookHelpSearchActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            搜索界面
	 */
	SearchRefreshListener(NewBookHelpSearchActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onLastItemVisible() {

		// A task that is pending or running blocks a second one, so only one page load is in
		// flight.
		if ((activity.searchTask != null)
				&& (activity.searchTask.getStatus() != AsyncTask.Status.FINISHED)) {
			return;
		}

		activity.loadingFooter.setVisibility(0);

		activity.searchTask = new SearchQuestionsTask(activity);

		// userId holds the cursor from the last response.
		activity.searchTask.start(new String[] {
				activity.searchType, activity.keyword,
				activity.token, activity.userId });
	}
}
