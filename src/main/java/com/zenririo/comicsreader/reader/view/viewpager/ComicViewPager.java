/*
 * ViewPager that watches touches without changing how it pages. One-finger events feed a tap
 * detector whose confirmed taps reach singleTapListener, and an optional touch listener sees each
 * event before normal dispatch.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zenririo.comicsreader.listener.SingleTapListener;

/**
 * 自定义ViewPager
 */
public class ComicViewPager extends ViewPager {
    private GestureDetector gestureDetector;
    private View.OnTouchListener touchListener;
    SingleTapListener singleTapListener;


    public ComicViewPager(Context context) {
        this(context, null);
    }

    public ComicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        //手势检测
        this.gestureDetector = new GestureDetector(context, new ComicPagerGestureListener(this));
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // Stores the listener instead of registering it. dispatchTouchEvent then calls it itself
        // and ignores its return value, so the listener can observe but never stop an event.
        this.touchListener = listener;
    }


    public void setSingleTapListener(SingleTapListener listener) {
        this.singleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;

        // Any exception thrown while handling is swallowed, and the event is reported as not
        // handled.
        try {
            // Only one-finger events reach the detector, so multi-touch gestures do not produce
            // taps.
            if (ev.getPointerCount() == 1) {
                //进入手势检测
                gestureDetector.onTouchEvent(ev);
            }
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
        }

        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;

        try {
            if (this.touchListener != null) {
                touchListener.onTouch(this, ev);
            }

            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {

        }

        return result;
    }


}
