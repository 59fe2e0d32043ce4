/*
 * Keeps its own zoom as a Matrix plus a scale factor and applies it in onDraw by concatenating the
 * matrix onto the canvas before the drawee draws. Pinches go through a ScaleGestureDetector
 * straight to zoomBy. Taps, double taps and drags go to the listener given to setTapListener,
 * which can call zoomBy and panBy. While zoomed, or while more than one finger is down, the view
 * asks its parent not to intercept, so a surrounding pager stays still.
 */
package com.zenririo.comicsreader.reader.view.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee view that zooms with two fingers or a double tap and pans while zoomed.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    static final float MAX_SCALE = 3f;

    /**
     * Accumulated zoom and pan, with each step post-multiplied. It is reset to identity whenever
     * the scale returns to 1, which also drops any pan.
     */
    private final Matrix transform = new Matrix();
    /**
     * The current zoom, kept between 1 and MAX_SCALE, matching the scale part of transform.
     */
    private float scale = 1f;
    /**
     * Null until setTapListener runs; until then, onTouchEvent handles only pinches.
     */
    private GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapDetector = new GestureDetector(getContext(), listener);
        tapDetector.setOnDoubleTapListener(listener);
    }

    public boolean isZoomed() {
        return scale > 1f;
    }

    /** Scales about the focus point, between 1 and MAX_SCALE; back at 1 the page is reset. */
    public void zoomBy(float factor, float focusX, float focusY) {
        // Only the change is applied, as target / scale. Example: at scale 2, a factor of 2 clamps
        // to 3, so the matrix scales by 1.5 about the focus.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        transform.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        // Math.max returns exactly 1f when it clamps, so this equality holds whenever the zoom is
        // pushed to 1 or below, and the page returns to its unzoomed place.
        if (scale == 1f) {
            transform.reset();
        }
        invalidate();
    }

    public void panBy(float dx, float dy) {
        // Ignored at scale 1, so a drag on an unzoomed page never shifts it.
        if (isZoomed()) {
            transform.postTranslate(dx, dy);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
        }
        // While zoomed the page keeps the gesture, so the pager does not turn.
        boolean keep = isZoomed() || event.getPointerCount() > 1;
        // The flag is sent on every event, so once the page is back at scale 1 with one finger,
        // the parent may intercept again and turn pages.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(keep);
        }
        // super.onTouchEvent is never called, so the view's own click handling does not run; taps
        // reach code only through tapDetector. Returning true keeps the whole gesture coming here
        // from the down event on.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The transform changes only drawing; the view's bounds and touch coordinates stay
        // untransformed.
        int saved = canvas.save();
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
