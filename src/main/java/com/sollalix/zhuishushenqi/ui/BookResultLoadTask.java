/*
 * Runs a BookResultListActivity's findBooks in the background, then picks the screen's state. Null
 * from a failure shows the error view, and an empty list shows the empty view. Any other list
 * fills the adapter and shows the rows. Each retry of the activity starts a new task.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.util.List;

/** Loads a search target's books: the rows, the empty text, or the error view that retries. */
final class BookResultLoadTask extends BaseAsyncTask<Void, Void, List<BookSummary>> {
    private final BookResultListActivity activity;

    BookResultLoadTask(BookResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<BookSummary> doInBackground(Void... params) {
        // Any exception becomes null, so the main thread only has to tell a failure from an empty
        // result.
        try {
            return activity.findBooks();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<BookSummary> books) {
        if (books == null) {
            activity.showError();
            return;
        }
        // The adapter gets the list even when it is empty, so rows from an earlier load do not
        // stay behind.
        activity.adapter.setItems(books);
        if (books.isEmpty()) {
            activity.showEmpty();
        } else {
            activity.showContent();
        }
    }
}
