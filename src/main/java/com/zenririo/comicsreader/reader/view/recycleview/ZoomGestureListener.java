/*
 * Handles taps on the zoomable list for ZoomController. A double tap animates between baseScale
 * and doubleTapScale around the tap point, and a confirmed single tap goes to the view's
 * single-tap listener.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenririo.comicsreader.listener.SingleTapListener;

/**
 * ZoomRecyclerView触摸事件监听器
 */
final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

    private ZoomController controller;

    ZoomGestureListener(ZoomController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // The tap point becomes the focus that each animation frame scales around.
        this.controller.focusX = e.getX();
        this.controller.focusY = e.getY();
        // A zoomed-in view returns to baseScale, and exactly baseScale zooms to doubleTapScale. A
        // scale below base matches neither branch, so the tap changes nothing.
        if (this.controller.baseScale < this.controller.scale) {
            this.controller.animateScale(this.controller.baseScale);
        } else if (this.controller.scale == this.controller.baseScale) {
            this.controller.animateScale(this.controller.doubleTapScale);
        }

        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent ev) {
        return false;
    }

    /**
     * 屏幕单击事件
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {

        SingleTapListener singleTapListener = this.controller.view.getSingleTapListener();
        return singleTapListener != null ? singleTapListener.onSingleTapUp(e) : false;
    }
}
