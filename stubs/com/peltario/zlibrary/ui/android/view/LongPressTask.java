// Stand-in for the reading engine's core (a renderer is not rebuilt): the long press on the page widget.
package com.peltario.zlibrary.ui.android.view;

import com.peltario.zlibrary.core.application.ZLApplication;

final class LongPressTask implements Runnable {
    private final ZLAndroidWidget widget;

    LongPressTask(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (widget.performLongClick()) {
            widget.longPressed = true;
        } else if (ZLApplication.Instance().getCurrentView().onFingerLongPress(widget.downX, widget.downY)) {
            widget.longPressed = true;
        }
    }
}
