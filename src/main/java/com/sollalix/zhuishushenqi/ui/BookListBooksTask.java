/*
 * Fetches one book list's books off the main thread, taking the list id as the first start
 * argument. On success it opens TailBookListActivity with the books and the list's title; on
 * failure it shows a toast. The constructor passes ActivityTask the loading-more string resource.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

/** Loads a book list's books, then lists them under the list's title. */
final class BookListBooksTask extends ActivityTask {
    private String title;

    BookListBooksTask(Activity activity, String title) {
        super(activity, R.string.my_topic_loading_more);
        this.title = title;
    }

    @Override
    protected Object runInBackground(Object[] params) {
        try {
            // Any exception, from the network or the parsing, becomes null, which onPostExecute
            // reads as failure.
            return ApiClient.getApi().getBookListBooks((String) params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result == null) {
            ToastUtil.show(activity, "加载失败，请检查网络或稍后再试");
            return;
        }
        // The result is cast to BookSummary[], so getBookListBooks has to return that array type;
        // the books go across as an ArrayList under "book_list".
        activity.startActivity(new Intent(activity, TailBookListActivity.class)
                .putExtra("book_list", new ArrayList<>(Arrays.asList((BookSummary[]) result)))
                .putExtra("title", title));
    }
}
