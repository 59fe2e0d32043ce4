/*
 * Fetches a book's details off the main thread and, once they arrive, hands them to
 * BookInfoActivity.read. HomeShelfFragment starts it when a book row is tapped.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;

import java.io.IOException;

/** Loads a shelf book (params: its id), then opens it in the reader its type names. */
final class ShelfBookOpenTask extends BaseAsyncTask<String, Void, BookInfo> {

    private final HomeShelfFragment fragment;

    ShelfBookOpenTask(HomeShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected BookInfo doInBackground(String... params) {
        try {
            return ApiClient.getApi().getBookInfo(params[0]);
        } catch (IOException e) {
            e.printStackTrace();
            // A network failure gives null, which onPostExecute treats as nothing to open.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BookInfo book) {
        // The fragment may have left its activity while the request ran; if so, nothing opens.
        if (book != null && fragment.getActivity() != null) {
            BookInfoActivity.read(fragment.getActivity(), book);
        }
    }
}
