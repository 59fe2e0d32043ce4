/*
 * Pages RecommendBookListActivity's list: each time the pull-to-refresh list's last row shows, it
 * starts a new LoadBooksTask for the activity's book unless one is still running.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.AsyncTask;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Loads the next page when the list's last row comes into view. */
final class BookRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private RecommendBookListActivity activity;

    BookRefreshListener(RecommendBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        // An AsyncTask can run only once, so a finished task is replaced; while one is pending or
        // running, this call does nothing.
        if (activity.loadTask == null || activity.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadTask = new LoadBooksTask(activity, (byte) 0);
            activity.loadTask.start(activity.bookId);
        }
    }
}
