package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

import com.sollalix.zhuishushenqi.adapter.HotwordAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/** Loads the hot words into the hot-word list; a failure shows the network toast. */
final class HotwordLoadTask extends BaseAsyncTask {
    private final NewSearchHotwordActivity activity;

    private HotwordLoadTask(NewSearchHotwordActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    HotwordLoadTask(NewSearchHotwordActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            return ApiClient.getApi().getSearchHotWords();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        this.activity.loadingBar.setVisibility(View.GONE);
        if (result == null) {
            ToastUtil.show(this.activity, "网络不给力！");
            return;
        }
        this.activity.adapter = new HotwordAdapter(this.activity.getLayoutInflater());
        this.activity.adapter.setItems(((SearchHotWords) result).getSearchHotWords());
        this.activity.listView.setAdapter(this.activity.adapter);
    }
}
