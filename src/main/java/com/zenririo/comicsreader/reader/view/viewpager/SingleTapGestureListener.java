/*
 * Tap handling for one zoomable page: it keeps the inherited zoom gestures, sends a confirmed
 * single tap to the reader's tap listener, and falls back to the inherited behaviour when no
 * listener is given.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.view.MotionEvent;

import com.zenririo.comicsreader.listener.SingleTapListener;
import com.zenririo.comicsreader.reader.view.zoomable.ZoomableDraweeView;
import com.zenririo.comicsreader.reader.view.zoomable.ZoomableGestureListener;

final class SingleTapGestureListener extends ZoomableGestureListener {
    private SingleTapListener tapListener;

    public SingleTapGestureListener(ZoomableDraweeView view, SingleTapListener listener) {
        super(view);
        this.tapListener = listener;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return this.tapListener != null ? this.tapListener.onSingleTapUp(e) : super.onSingleTapConfirmed(e);
    }
}
