/*
 * Gesture callbacks for ComicViewPager. A confirmed single tap goes to the pager's single-tap
 * listener, falling back to the default result when none is set; double taps and single tap-ups
 * keep the default behaviour.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ComicPagerGestureListener extends GestureDetector.SimpleOnGestureListener {

    private ComicViewPager pager;

    ComicPagerGestureListener(ComicViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {

        return this.pager.singleTapListener != null ? this.pager.singleTapListener.onSingleTapUp(e) : super.onSingleTapConfirmed(e);
    }
}
