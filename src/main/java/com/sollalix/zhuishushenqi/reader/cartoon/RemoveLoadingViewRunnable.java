/*
 * Removes the reload view from the activity's root view, undoing AddLoadingViewRunnable, and
 * ignores any exception thrown by the removal.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * 隐藏加载重载视图的Runnable
 */
final class RemoveLoadingViewRunnable implements Runnable {
    private CartoonReaderActivity activity;

    RemoveLoadingViewRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            this.activity.rootView.removeView(this.activity.reloadView);
        } catch (Exception e) {
        }
    }
}
