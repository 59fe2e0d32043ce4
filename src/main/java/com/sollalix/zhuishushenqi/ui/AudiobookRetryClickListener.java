package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/** A tap on the error view loads the first page again. */
final class AudiobookRetryClickListener implements View.OnClickListener {
    private final AudiobookCategoryListActivity activity;

    AudiobookRetryClickListener(AudiobookCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refresh();
    }
}
