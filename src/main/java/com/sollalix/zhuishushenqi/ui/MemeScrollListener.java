package com.sollalix.zhuishushenqi.ui;

import android.widget.AbsListView;

/** The end of the grid came into view: loads the next page of rooms while there are more. */
final class MemeScrollListener implements AbsListView.OnScrollListener {
    private FunMemeActivity activity;

    MemeScrollListener(FunMemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !activity.loading && activity.hasMore) {
            new MemeLoadTask(activity).start();
        }
    }
}
