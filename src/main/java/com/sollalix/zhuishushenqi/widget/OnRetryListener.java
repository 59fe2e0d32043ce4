package com.sollalix.zhuishushenqi.widget;

/** Asked to load again: the next page when a list's last row shows, or a failed load. */
public interface OnRetryListener {

    void onRetry();
}
