/*
 * Wraps one tab's list and forwards that list's scroll events to a StickHeaderScrollCallback. It
 * finds the list among its own direct children.
 */
package com.sollalix.zhuishushenqi.view.stickheaderlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/** Holds one tab's list and hands its scrolling on. */
public class PlaceHoderHeaderLayout extends FrameLayout {

    public PlaceHoderHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list inside this layout, or null. */
    AbsListView getListView() {
        // Only direct children are checked, and the first AbsListView wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
        }
        return null;
    }

    public void setOnListViewScrollListener(final StickHeaderScrollCallback callback) {
        // Needs a list among the direct children before this is called, since getListView returns
        // null otherwise. The list keeps only this one scroll listener, replacing any set earlier.
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                callback.onScrollStateChanged(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                callback.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }
}
