/*
 * On retry, removes the reload view from the root view and runs the reader's initialization again,
 * reaching the activity through the runnable that created this listener.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * 重载视图监听
 */
final class ReloadViewListener implements ReloadCallback {
    private AddLoadingViewRunnable addViewTask;

    ReloadViewListener(AddLoadingViewRunnable addViewTask) {
        this.addViewTask = addViewTask;
    }

    @Override
    public final void onRetry() {
        this.addViewTask.activity.rootView.removeView(this.addViewTask.activity.reloadView);
        this.addViewTask.activity.initReader();
    }
}
