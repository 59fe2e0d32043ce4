package com.sollalix.zhuishushenqi.widget;

/** Called when the person asks to load again after a failure. */
public interface OnRetryListener {
    void onRetry();
}
