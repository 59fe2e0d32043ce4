/*
 * Turns pinch gestures into ZoomController scale changes and, after the pinch, animates an
 * under-zoomed view back to baseScale.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.view.ScaleGestureDetector;

/**
 * 缩放监听器
 */
final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private ZoomController controller;

    ZoomScaleListener(ZoomController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        boolean result = super.onScaleBegin(detector);
        return result;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Multiplies by this step's factor and clamps to minScale..maxScale: 1.8 times 1.25 is
        // 2.25, which clamps to 2.0.
        this.controller.scale *= detector.getScaleFactor();
        this.controller.scale = Math.max(this.controller.minScale, Math.min(this.controller.scale, this.controller.maxScale));
        // The pan bounds depend on scale, so they are refreshed on every step.
        this.controller.minTranslateX = this.controller.getMinTranslateX();
        this.controller.minTranslateY = this.controller.getMinTranslateY();
        this.controller.focusX = detector.getFocusX();
        this.controller.focusY = detector.getFocusY();
        // isScaling makes the next move event in handleTouchEvent apply the focus offset rather
        // than pan.
        this.controller.isScaling = true;
        this.controller.view.invalidate();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        // Scales below baseScale are only kept during the pinch; at its end, a scale such as 0.8
        // animates back to 1.0.
        if (this.controller.scale < this.controller.baseScale) {
            this.controller.animateScale(this.controller.baseScale);
        }

        this.controller.isScaling = false;
    }
}
