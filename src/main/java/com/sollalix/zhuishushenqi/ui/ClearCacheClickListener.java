package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.SettingActivity;

/** The settings screen's clear-cache row: empties the comics' disk cache off the main thread. */
public final class ClearCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;

    public ClearCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cacheSizeText.setVisibility(View.GONE);
        activity.cacheLoadingView.setVisibility(View.VISIBLE);
        new Thread(new ClearCacheWorker(this)).start();
    }
}
