/*
 * Fetches one review by id off the main thread and gives it to ReviewActivity, which starts this
 * task in onCreate. A failed request, an empty answer or a missing review all end in the same
 * failure toast.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.ReviewRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/** Loads the review the screen was opened with; a failure is told in a toast. */
final class LoadReviewTask extends BaseAsyncTask<String, Void, ReviewRoot> {
    private final ReviewActivity activity;

    LoadReviewTask(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ReviewRoot doInBackground(String... params) {
        try {
            // params[0] is the "extraReviewId" extra passed by ReviewActivity; any exception
            // becomes null.
            return ApiClient.getApi().getReview(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ReviewRoot root) {
        // A screen already closing gets neither a toast nor its views filled in.
        if (activity.isFinishing()) {
            return;
        }
        if (root == null || root.review == null) {
            ToastUtil.show(activity, "加载失败，请检查网络或稍后再试");
            return;
        }
        activity.showReview(root.review);
    }
}
