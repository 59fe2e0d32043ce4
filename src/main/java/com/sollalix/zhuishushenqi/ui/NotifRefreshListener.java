package com.sollalix.zhuishushenqi.ui;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The end of the list came into view: loads the next page of notifications. */
final class NotifRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private NotifFragment fragment;

    NotifRefreshListener(NotifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLastItemVisible() {
        if (fragment.account != null && fragment.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            fragment.loadTask = new LoadNotificationsTask(fragment, fragment.notifications.size());
            fragment.loadTask.start(fragment.account.getToken());
        }
    }
}
