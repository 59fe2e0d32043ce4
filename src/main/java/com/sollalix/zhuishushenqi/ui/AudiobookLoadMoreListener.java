package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.widget.OnRetryListener;

/** The last album row came into view: the next page is asked for. */
final class AudiobookLoadMoreListener implements OnRetryListener {
    private final AudiobookCategoryListActivity activity;

    AudiobookLoadMoreListener(AudiobookCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.requestAlbums(false);
    }
}
