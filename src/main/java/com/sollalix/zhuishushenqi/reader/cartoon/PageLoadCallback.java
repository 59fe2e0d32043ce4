package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.d.ImageLoadCallback;

/**
 * 加载回调
 */
final class PageLoadCallback implements ImageLoadCallback {
    private CartoonReaderActivity activity;
    private int pageIndex;

    PageLoadCallback(CartoonReaderActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onFinished(Object result) {
        this.activity.setLoading(false);
    }

    /**
     * On failure, the chapter at pageIndex is reopened from page 0. Loading is not cleared here,
     * only in onFinished.
     */
    @Override
    public final void onFailed(Object result) {
        this.activity.showPage(this.pageIndex, 0);
    }
}
