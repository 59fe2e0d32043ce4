/*
 * RecyclerView that passes every touch event to a ZoomController after its own handling. When
 * scaling is enabled, it also draws the children through the controller's canvas transform. It
 * records its offered size for others to read and holds a single-tap listener.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenririo.comicsreader.listener.SingleTapListener;

/**
 * 支持缩放的RecyclerView
 * 
 */
public class ZoomRecyclerView extends RecyclerView {
	private ZoomController zoomHelper;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private boolean supportScale = false;
	SingleTapListener singleTapListener;

	public ZoomRecyclerView(Context context) {
        this(context, null);
    }


    public ZoomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


	public ZoomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		GestureDetector gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));
		zoomHelper = new ZoomController(this);
	}
	

	public void setSupportScale(boolean supportScale) {
		this.supportScale = supportScale;
	}
	
	public void setSingleTapListener(SingleTapListener singleTapListener) {
		this.singleTapListener = singleTapListener;
	}
	
	public final SingleTapListener getSingleTapListener() {
		return singleTapListener;
	}
	public final int getViewWidth(){
		return viewWidth;
	}
	public final int getViewHeight(){
		return viewHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size comes from the measure specs before super measures, so it is the size offered
		// by the parent, which may differ from the final one.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The list handles the event first. The controller's result alone decides whether the
		// event counts as consumed, and an exception from the controller is printed and reported
		// as not consumed.
		super.onTouchEvent(event);
		boolean consume = false;
		try {
			consume = zoomHelper.handleTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return consume;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The controller's zoomed drawing is added only while scaling is on.
		if(supportScale){
			zoomHelper.drawZoomed(canvas);
		}
	}
	
	@Override
    protected void dispatchDraw(Canvas canvas) {
        // 这里处理缩放时的画布
	     if (!supportScale) {
			super.dispatchDraw(canvas);
		} else {
			// Children are drawn between applyZoom and canvas.restore, and invalidate requests
			// another frame on every pass, so drawing repeats continuously while scaling is on.
			zoomHelper.applyZoom(canvas);
			super.dispatchDraw(canvas);
			canvas.restore();
			invalidate();
		}
    }
}
