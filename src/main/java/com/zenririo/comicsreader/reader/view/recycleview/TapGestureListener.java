/*
 * Forwards a confirmed single tap on the zoomable list to the view's single-tap listener, reading
 * the field at tap time and returning false when none is set.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tap 事件代理
 */
final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private ZoomRecyclerView view;

    TapGestureListener(ZoomRecyclerView view) {
        this.view = view;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return this.view.singleTapListener != null ? this.view.singleTapListener.onSingleTapUp(e) : false;
    }
}
