/*
 * Adds the activity's reload view to its root view and attaches a retry listener that reaches back
 * into this runnable.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * 显示加载重载视图的Runnable
 */
final class AddLoadingViewRunnable implements Runnable {
    /**
     * Not private, because ReloadViewListener reads the activity through this field.
     */
    final CartoonReaderActivity activity;

    AddLoadingViewRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.rootView.addView(this.activity.reloadView);
        this.activity.reloadView.setReLoadListener(new ReloadViewListener(this));
    }
}
