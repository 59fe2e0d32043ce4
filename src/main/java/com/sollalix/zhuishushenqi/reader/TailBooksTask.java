/*
 * Runs at the end of a book: in doInBackground it asks the server for recommendations for the book
 * id in params[0], and on the main thread it opens the recommendation list with the books passed
 * as an ArrayList extra.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.ui.TailBookListActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** At the end of the book: fetches the server's recommendations and lists them. */
final class TailBooksTask extends BaseAsyncTask<String, Void, BookSummary[]> {
    private final ReaderActivity activity;

    TailBooksTask(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected BookSummary[] doInBackground(String... params) {
        try {
            return ApiClient.getApi().getTailRecommendBooks(params[0]);
        } catch (IOException e) {
            // A failed request gives null, which onPostExecute treats as nothing to show.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BookSummary[] books) {
        // Nothing opens after a failed request or once the reader is finishing.
        if (books != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, TailBookListActivity.class)
                    .putExtra("book_list", new ArrayList<>(Arrays.asList(books))));
        }
    }
}
