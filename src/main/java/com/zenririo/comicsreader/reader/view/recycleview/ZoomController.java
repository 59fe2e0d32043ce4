/*
 * Holds the zoom and pan state of ZoomRecyclerView and turns touch input into changes to it.
 * handleTouchEvent passes each event to a gesture detector and a scale detector, whose listeners
 * write the shared scale, focus and isScaling fields directly. It then pans on finger moves.
 * Double taps and pinch endings go through animateScale, whose update listener applies each frame
 * and whose end listener clears isScaling. applyZoom applies the resulting translation and scale
 * to the canvas the view draws on.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.AccelerateInterpolator;

/**
 * Zoom控制器
 */
public final class ZoomController {
    private int activePointerId;
    private float lastX; //捕获手指x坐标
    private float lastY; //捕获手指y坐标
    /**
     * Pan offset in pixels. While zoomed in, it is kept between minTranslateX and 0, so the
     * content's left edge never moves right of the view's left edge; translateY follows the same
     * rule.
     */
    float translateX; //x坐标偏移量
    float translateY;
    /**
     * Lower pan bound, equal to view width times (1 - scale): a 1080 px wide view at scale 2 gives
     * -1080. It is recomputed whenever scale changes.
     */
    float minTranslateX;//最小x坐标偏移量
    float minTranslateY;
    float focusX; //手势焦点x坐标
    float focusY;
    /**
     * Scale at the last time a focus offset was applied; the offset methods use the change since
     * then.
     */
    float previousScale;
    float scale;

    float minScale;//最小缩放比例
    float maxScale; //最大缩放比例
    float baseScale; //缩小时恢复的缩放值
    float doubleTapScale; //双击放大的值
    boolean isScaling; //是否正在缩放

    ZoomRecyclerView view;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    /**
     * 缩放控制
     */
    public ZoomController(ZoomRecyclerView detector)
    {
        this.activePointerId = 1;
        this.lastX = 0.0F;
        this.lastY = 0.0F;
        this.translateX = 0.0F;
        this.translateY = 0.0F;
        this.minTranslateX = 0.0F;
        this.minTranslateY = 0.0F;
        this.focusX = 0.0F;
        this.focusY = 0.0F;
        this.previousScale = 1.0F;
        this.scale = 1.0F;
        this.minScale = 0.7F;
        this.maxScale = 2.0F;
        this.baseScale = 1.0F;
        this.doubleTapScale = 2.0F;
        this.isScaling = false;
        this.view = detector;
        this.scaleDetector = new ScaleGestureDetector(detector.getContext(), new ZoomScaleListener(this));
        this.gestureDetector = new GestureDetector(detector.getContext(), new ZoomGestureListener(this));
    }

    public final void drawZoomed(Canvas canvas) {
        canvas.save(1);
        canvas.translate(this.translateX, this.translateY);
        canvas.scale(this.scale, this.scale);
        canvas.restore();
    }

    /**
     * Leaves the save open, so the caller draws after this and must call canvas.restore() itself.
     * Translating before scaling keeps the offsets in screen pixels.
     */
    public final void applyZoom(Canvas canvas) {
        canvas.save(1);
        canvas.translate(this.translateX, this.translateY);
        canvas.scale(this.scale, this.scale);
    }

    public final boolean handleTouchEvent(MotionEvent ev) {
        // The detectors run first, so a pinch in this same event has already updated scale, focus
        // and isScaling before the move branch reads them.
        this.gestureDetector.onTouchEvent(ev);
        this.scaleDetector.onTouchEvent(ev);

        int pointerIndex;
        float x;
        float y;
        float dx;
        float dy;
        // Masked action codes: 0 down, 1 up, 2 move, 3 cancel, 6 a non-primary pointer lifting.
        switch (ev.getAction() & 255) {
            case 0:
                this.lastX = ev.getX();
                this.lastY = ev.getY();
                this.activePointerId = ev.getPointerId(0);
                break;
            case 1:
            case 3:
                this.activePointerId = 1;
                break;
            case 2:
                pointerIndex = ev.findPointerIndex(this.activePointerId);
                x = ev.getX(pointerIndex);
                y = ev.getY(pointerIndex);
                dx = x - this.lastX;
                dy = y - this.lastY;
                // During a pinch, the focus offset is applied instead of finger panning.
                // previousScale then catches up, so the next move adds only the new change.
                if (this.isScaling) {
                    this.translateX += this.getScaleOffsetX();
                    this.translateY += this.getScaleOffsetY();
                    this.previousScale = this.scale;
                } else if (this.scale > this.baseScale) {
                    this.translateX += dx;
                    this.translateY += dy;
                    if (this.translateX > 0.0F) {
                        this.translateX = 0.0F;
                    } else if (this.translateX < this.minTranslateX) {
                        this.translateX = this.minTranslateX;
                    }

                    if (this.translateY > 0.0F) {
                        this.translateY = 0.0F;
                    } else if (this.translateY < this.minTranslateY) {
                        this.translateY = this.minTranslateY;
                    }
                }

                // Advancing lastX and lastY on every move keeps dx and dy as per-event deltas.
                this.lastX = x;
                this.lastY = y;
                this.view.invalidate();
                break;
            case 6:
                // The pointer index sits in the action's second byte. If the lifted finger was the
                // tracked one, tracking moves to the other of the first two pointers. Its position
                // resets lastX and lastY so the next move does not jump.
                pointerIndex = ev.getAction() >> 8 & 255;
                if (ev.getPointerId(pointerIndex) == this.activePointerId) {
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    this.lastX = ev.getX(newPointerIndex);
                    this.lastY = ev.getY(newPointerIndex);
                    this.activePointerId = ev.getPointerId(newPointerIndex);
                }
        }

        // The event is consumed in every case.
        return true;
    }

    synchronized void animateScale(float _scale) {
        // Animates from the current scale to the target over 300 ms with acceleration. Setting
        // isScaling before start makes move events apply focus offsets until the end listener
        // clears it.
        ValueAnimator animator = ValueAnimator.ofFloat(this.scale, _scale);
        animator.setDuration(300L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ZoomUpdateListener(this));
        animator.addListener(new ZoomAnimatorListener(this));
        this.isScaling = true;
        animator.start();
    }

    //获取FocusX的偏移量
    public final float getScaleOffsetX() {
        // Focus position times the scale change since previousScale. With focusX 500 and scale
        // going from 1.0 to 1.2, this gives -100, shifting content left as it grows around the
        // focus.
        return this.focusX * (this.previousScale - this.scale);
    }
    //获取FocusY的偏移量
    public final float getScaleOffsetY() {
        return this.focusY * (this.previousScale - this.scale);
    }
    //获取最小TranslateX
    public final float getMinTranslateX() {
        // Zero at scale 1, negative when zoomed in, positive when zoomed out.
        return (float)this.view.getViewWidth() * (1.0F - this.scale);
    }
    //获取最小TranslateY
    public final float getMinTranslateY() {
        return (float)this.view.getViewHeight() * (1.0F - this.scale);
    }


}
