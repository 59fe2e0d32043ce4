/*
 * Posted by drawCurrentPage after each draw; on the UI thread it recreates the executor if release
 * dropped it, sets prepareNext and queues a PagePrepareTask.
 */
package com.peltario.zlibrary.ui.android.view;

import android.graphics.Canvas;

import java.util.concurrent.Executors;

final class RepaintTask implements Runnable {
    final ZLAndroidWidget widget;
    final Canvas canvas;

    RepaintTask(ZLAndroidWidget widget, Canvas canvas) {
        this.widget = widget;
        this.canvas = canvas;
    }

    @Override
    public final void run() {
        if (widget.backgroundExecutor == null) {
            widget.backgroundExecutor = Executors.newSingleThreadExecutor();
        }
        widget.prepareNext = true;
        widget.backgroundExecutor.execute(new PagePrepareTask(this));
    }
}
