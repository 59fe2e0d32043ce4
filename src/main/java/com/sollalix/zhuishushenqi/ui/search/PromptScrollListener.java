/*
 * Hides the search keyboard when the user scrolls the prompt list.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.widget.AbsListView;

/** Scrolling the prompt list hides the keyboard. */
final class PromptScrollListener implements AbsListView.OnScrollListener {
    private final NewSearchActivity activity;

    PromptScrollListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs on every change of scroll state, so the keyboard is hidden when a scroll starts and
        // again when it settles.
        this.activity.hideInput();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
