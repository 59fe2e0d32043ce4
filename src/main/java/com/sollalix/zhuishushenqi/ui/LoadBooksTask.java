package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.RecommendUgcRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.Arrays;

/** Loads the next page of book lists that hold the book, after those already shown. */
final class LoadBooksTask extends BaseAsyncTask<String, Void, RecommendUgcRoot.RecommendUGC[]> {
    private static final int PAGE_SIZE = 20;
    private RecommendBookListActivity activity;
    private int start;

    /** The byte only picks this constructor, as the activity calls it. */
    LoadBooksTask(RecommendBookListActivity activity, byte unused) {
        this.activity = activity;
        this.start = activity.books.size();
    }

    @Override
    protected RecommendUgcRoot.RecommendUGC[] doInBackground(String... params) {
        try {
            return ApiClient.getApi().getRecommendBookLists(params[0], start, PAGE_SIZE).getBooklists();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(RecommendUgcRoot.RecommendUGC[] result) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        if (result == null) {
            // Paging stays on, so reaching the end again retries.
            activity.refreshList.setOnLastItemVisibleListener(activity.refreshListener);
            ToastUtil.show(activity, "加载失败，请检查网络或稍后再试");
            return;
        }
        activity.books.addAll(Arrays.asList(result));
        activity.bookAdapter.setItems(activity.books);
        if (activity.books.isEmpty()) {
            activity.showEmpty();
        }
        // A full page means more lists may follow.
        activity.refreshList.setOnLastItemVisibleListener(result.length >= PAGE_SIZE ? activity.refreshListener : null);
    }
}
