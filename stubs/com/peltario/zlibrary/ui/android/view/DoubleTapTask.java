// Stand-in for the reading engine's core (a renderer is not rebuilt): a tap that no second tap followed.
package com.peltario.zlibrary.ui.android.view;

import com.peltario.zlibrary.core.application.ZLApplication;

final class DoubleTapTask implements Runnable {
    private final ZLAndroidWidget widget;

    DoubleTapTask(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        ZLApplication.Instance().getCurrentView().onFingerSingleTap(widget.downX, widget.downY);
        widget.tapPending = false;
        widget.doubleTapTask = null;
    }
}
