package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * When there is no network, only a toast is shown. Otherwise the error view is hidden and, if a
 * loader is set, the current chapter is reloaded.
 */
final class ReloadChapterClickListener implements View.OnClickListener {
    private PageBinder binder;

    ReloadChapterClickListener(PageBinder pageBinder) {
        this.binder = pageBinder;
    }

    @Override
    public final void onClick(View v) {
        if (!PreferenceUtil.isNetworkConnected(binder.activity)) {
            ToastUtil.show(binder.activity, R.string.network_unconnected);
            return;
        }
        binder.errorView.setVisibility(View.GONE);
        if (binder.chapterLoader != null) {
            binder.chapterLoader.reload(binder.pager.getChapterIndex());
        }
    }
}
