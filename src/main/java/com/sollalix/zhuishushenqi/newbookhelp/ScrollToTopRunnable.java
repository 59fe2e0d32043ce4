/*
 * Resets the search result list to its first position, or skips the reset when the list view is
 * null. SearchBookTask posts it after new results arrive.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

final class ScrollToTopRunnable implements Runnable {
    private SearchBookTask task;

    ScrollToTopRunnable(SearchBookTask searchBookTask) {
        this.task = searchBookTask;
    }

    @Override
    public final void run() {
        if (this.task.activity.resultListView != null) {
            this.task.activity.resultListView.setSelectionAfterHeaderView();
            this.task.activity.resultListView.setSelection(0);
        }
    }
}
