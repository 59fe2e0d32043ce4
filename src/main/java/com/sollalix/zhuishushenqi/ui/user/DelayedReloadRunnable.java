/*
 * Reloads the first page of the fragment's topic posts once a pull-to-refresh delay has passed; it
 * reaches the fragment through the listener that scheduled it. Without a topicId it ends the
 * refresh and shows a login prompt instead. Otherwise it cancels an unfinished load-more task,
 * then starts a new LoadTopicTask for the topicId.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;

final class DelayedReloadRunnable implements Runnable {
	private MyTopicRefreshListener listener;

	DelayedReloadRunnable(MyTopicRefreshListener paramMyTopicRefreshListener) {
		this.listener = paramMyTopicRefreshListener;
	}

	@Override
	public final void run() {
		if (listener.fragment.topicId == null) {
			listener.fragment.progressView.setVisibility(8);
			listener.fragment.emptyText.setVisibility(0);
			listener.fragment.emptyText.setText("请登录后查看");
			listener.fragment.topicListView.onRefreshComplete();
			return;
		}
		// The load-more task is cancelled so that it cannot append its page to a list that the new
		// first-page load is about to replace.
		if ((listener.fragment.loadMoreTask != null)
				&& (listener.fragment.loadMoreTask.getStatus() != AsyncTask.Status.FINISHED)
				&& (!listener.fragment.loadMoreTask.isCancelled())) {
			listener.fragment.loadMoreTask.cancel(true);
		}
		listener.fragment.loadTask = new LoadTopicTask(listener.fragment,
				listener.fragment.getActivity());
		listener.fragment.loadTask
				.start(new String[] { listener.fragment.topicId });
	}
}
