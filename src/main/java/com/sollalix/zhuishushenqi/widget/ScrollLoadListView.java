/*
 * A ListView that is its own scroll listener and calls the stored listener's onRetry on each
 * scroll callback where the last adapter row is at least partly visible.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** A list that tells its listener when its last row comes into view; a null listener turns it off. */
public class ScrollLoadListView extends ListView implements AbsListView.OnScrollListener {

    private OnRetryListener onLastItemListener;

    public ScrollLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This takes the ListView's only scroll listener slot, so a later setOnScrollListener call
        // replaces it and the last-row checks stop.
        setOnScrollListener(this);
    }

    public void setOnLastItemListener(OnRetryListener listener) {
        onLastItemListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 7, visible 3, total 10 fires. The total > 0 test stops an empty list from
        // firing on 0 + 0 >= 0. While the last row stays visible, each further callback fires
        // again.
        if (onLastItemListener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            onLastItemListener.onRetry();
        }
    }
}
