/*
 * Retry button handler. Without a network connection it only shows a toast and leaves the error
 * view visible. Otherwise it hides binder.errorView and runs binder.retryAction when one is set.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class RetryClickListener implements View.OnClickListener {
    private PageBinder binder;

    RetryClickListener(PageBinder pageBinder) {
        this.binder = pageBinder;
    }

    @Override
    public final void onClick(View v) {
        if (!PreferenceUtil.isNetworkConnected(binder.activity)) {
            ToastUtil.show(binder.activity, R.string.network_unconnected);
            return;
        }
        binder.errorView.setVisibility(View.GONE);
        if (binder.retryAction != null) {
            binder.retryAction.retry();
        }
    }
}
