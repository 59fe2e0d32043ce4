/*
 * Fetches the first 20 short comments for the book id in params[0] in the background and shows
 * them on the detail screen.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

/** Loads the first short comments of the detail screen's book; a failure leaves the list as it is. */
final class LoadShortCommentsTask extends BaseAsyncTask<String, Void, ShortComment> {
    private BookInfoActivity activity;

    LoadShortCommentsTask(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ShortComment doInBackground(String... params) {
        try {
            return ApiClient.getApi().getShortComments(params[0], 0, 20);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ShortComment comments) {
        // A null from a failure, a reply without docs, or a finishing screen each skip the update,
        // leaving what is shown.
        if (comments != null && comments.getDocs() != null && !activity.isFinishing()) {
            activity.showShortComments(comments);
        }
    }
}
