/*
 * Fetches the book info for the id in params[0] in the background. On the main thread it hands the
 * result to the detail screen, unless that screen is finishing.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

/** Loads the book of the detail screen; a failure shows the error text. */
final class LoadBookInfoTask extends BaseAsyncTask<String, Void, BookInfo> {
    private BookInfoActivity activity;

    LoadBookInfoTask(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected BookInfo doInBackground(String... params) {
        try {
            return ApiClient.getApi().getBookInfo(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception becomes null, which is still passed to showBook.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BookInfo info) {
        if (!activity.isFinishing()) {
            activity.showBook(info);
        }
    }
}
