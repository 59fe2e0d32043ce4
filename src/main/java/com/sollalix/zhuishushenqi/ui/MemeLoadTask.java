/*
 * Loads the activity's current page of rooms in the background, appends them and advances the page
 * on success. The loading flag is set before the request and cleared after it, so the scroll
 * listener won't start a second load meanwhile.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.MemeDataRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/** Loads the activity's next page of live rooms and adds it to the grid. */
final class MemeLoadTask extends BaseAsyncTask<Void, Void, MemeDataRoot> {
    private FunMemeActivity activity;

    MemeLoadTask(FunMemeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        activity.loading = true;
    }

    @Override
    protected final MemeDataRoot doInBackground(Void... params) {
        try {
            return ApiClient.getApi().getMemeRooms(activity.page, activity.pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(MemeDataRoot root) {
        activity.loading = false;
        // On failure, an empty grid shows the error view; with rooms already shown it only toasts
        // and keeps them.
        if (root == null || !root.ok) {
            if (activity.memes.isEmpty()) {
                activity.showError();
            } else {
                ToastUtil.show(activity, "加载失败");
            }
            return;
        }
        activity.memes.addAll(root.data);
        activity.page++;
        // More may follow only when a full page arrived: pageSize rooms keeps paging on, while any
        // fewer ends it.
        activity.hasMore = root.data.size() == activity.pageSize;
        activity.adapter.setItems(activity.memes);
        if (activity.memes.isEmpty()) {
            activity.showEmpty();
        } else {
            activity.showContent();
        }
    }
}
