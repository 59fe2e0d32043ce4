package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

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
    public final void onSuccess(Object result) {
        this.activity.setLoading(false);
    }

    /**
     * On failure, the chapter at pageIndex is reopened from page 0. Loading is not cleared here,
     * only in onSuccess.
     */
    @Override
    public final void onFailure(Object result) {
        this.activity.showPage(this.pageIndex, 0);
    }
}
