/*
 * Turns double taps and drags into zoomBy and panBy calls on one ZoomableDraweeView.
 */
package com.zenririo.comicsreader.reader.view.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap zooms in, or back out; a drag pans a zoomed page.
 */
public class ZoomableGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ZoomableDraweeView view;

    public ZoomableGestureListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // When zoomed, any scale up to 3 times 1/3 is 1 or less, so the clamp returns to exactly
        // 1. At scale 1, the factor 2 zooms to 2.
        view.zoomBy(view.isZoomed() ? 1f / ZoomableDraweeView.MAX_SCALE : 2f, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector reports previous minus current position, so the values are negated to
        // move the page with the finger.
        view.panBy(-distanceX, -distanceY);
        return view.isZoomed();
    }
}
