/*
 * Pull-to-refresh handler for the fragment's topic list. It hides the empty text and schedules a
 * DelayedReloadRunnable one second later through a new Handler; that runnable reads the fragment
 * field to do the reload.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MyTopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	MyTopicRefreshListener(MyTopicFragment paramMyTopicFragment) {
		this.fragment = paramMyTopicFragment;
	}

	@Override
	public final void onRefresh(
			PullToRefreshBase<ListView> listViewPullToRefreshBase) {
		fragment.emptyText.setVisibility(8);
		new Handler().postDelayed(new DelayedReloadRunnable(this), 1000L);
	}

	final MyTopicFragment fragment;
}
