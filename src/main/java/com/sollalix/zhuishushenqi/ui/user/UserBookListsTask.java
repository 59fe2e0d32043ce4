/*
 * Fetches the book lists for the token in params[0] off the main thread and fills
 * UserUGCActivity's adapter. The loading spinner is hidden in every outcome. Any exception gives
 * null and a failure toast, and an empty array leaves the list empty and shows the empty text.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.RecommendUgcRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.Arrays;

/** Loads the user's book lists; none shows the empty text. */
final class UserBookListsTask extends BaseAsyncTask<String, Void, RecommendUgcRoot.RecommendUGC[]> {
    private UserUGCActivity activity;

    UserBookListsTask(UserUGCActivity activity) {
        this.activity = activity;
    }

    @Override
    protected RecommendUgcRoot.RecommendUGC[] doInBackground(String... params) {
        try {
            return getApi().getUserBookLists(params[0]).getBooklists();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(RecommendUgcRoot.RecommendUGC[] result) {
        activity.findViewById(R.id.content_loading_pb).setVisibility(View.GONE);
        // Null means the request threw, not that the user has no lists.
        if (result == null) {
            ToastUtil.show(activity, "加载失败，请检查网络或稍后再试");
            return;
        }
        activity.adapter.setItems(Arrays.asList(result));
        // An empty array has still been passed to the adapter above; only after that is the empty
        // text shown.
        if (result.length == 0) {
            activity.findViewById(R.id.content_empty_text).setVisibility(View.VISIBLE);
        }
    }
}
