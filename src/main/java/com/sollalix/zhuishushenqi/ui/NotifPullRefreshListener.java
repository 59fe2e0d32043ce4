/*
 * Pulling the list down calls the fragment's startLoading, the same entry the error hint's retry
 * uses.
 */
package com.sollalix.zhuishushenqi.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pull to refresh: loads the notifications afresh. */
final class NotifPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private NotifFragment fragment;

    NotifPullRefreshListener(NotifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.startLoading();
    }
}
