/*
 * Starts loading the next page of the fragment's topic posts when the list is scrolled to its last
 * item. A new LoadMoreTopicTask is created only when no previous one exists or the previous one
 * has finished, so repeated end-of-list events do not stack requests. Before starting, it shows
 * the loading view and cancels any unfinished first-page load.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	LoadMoreListener(MyTopicFragment paramMyTopicFragment) {
		this.fragment = paramMyTopicFragment;
	}

	@Override
	public final void onLastItemVisible() {
		if ((fragment.loadMoreTask == null)
				|| (fragment.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED)) {
			fragment.loadingView.setVisibility(0);
			if ((fragment.loadTask != null)
					&& (fragment.loadTask.getStatus() != AsyncTask.Status.FINISHED)
					&& (!fragment.loadTask.isCancelled())) {
				fragment.loadTask.cancel(true);
			}
			fragment.loadMoreTask = new LoadMoreTopicTask(fragment,
					fragment.getActivity());
			fragment.loadMoreTask.start(new String[] { fragment.topicId });
		}
	}

	private MyTopicFragment fragment;
}
