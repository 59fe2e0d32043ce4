/*
 * Detects a horizontal swipe from raw screen X positions and reports its direction to
 * OnPageSwipeListener when the finger lifts.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.view.MotionEvent;
import android.view.View;

/**
 * 翻页滑动监听
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    private float downX = 0.0F;
    private float lastX = 0.0F;
    private OnPageSwipeListener listener;

    public final void setListener(OnPageSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The action is not masked, so only the plain down, up and move codes match; pointer
        // actions fall through.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getRawX();
                this.lastX = this.downX;
                break;
            case MotionEvent.ACTION_UP:
                if (this.listener != null) {
                    // lastX holds the final move position. Moving from 300 to 200 gives -100, past
                    // the 50 px threshold, which reports direction 1; a positive difference
                    // reports 2. With no move in between, the difference is 0 and nothing is
                    // reported.
                    float xDiff = this.lastX - this.downX;
                    if (Math.abs(xDiff) > 50.0F) {
                        byte direction = 1;
                        if (xDiff > 0.0F) {
                            direction = 2;
                        }

                        this.listener.onPageSwiped(true, direction);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.lastX = event.getRawX();
        }

        // The event is never consumed here.
        return false;
    }
}
