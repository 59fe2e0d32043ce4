/*
 * Records the raw Y positions of a touch into the helper. On release after a drag longer than 100
 * pixels, it sets the scroll direction and marks the scroll as user-driven. Returning false leaves
 * the event to the list's own scrolling.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.view.MotionEvent;
import android.view.View;

public final class PagerTouchListener implements View.OnTouchListener {
	
	private PagerScrollHelper helper;

	public PagerTouchListener(PagerScrollHelper pagerScrollHelper) {
		this.helper = pagerScrollHelper;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			helper.touchStartY = event.getRawY();
			helper.touchCurrentY = helper.touchStartY;
			break;
		case MotionEvent.ACTION_UP:
			float distance = helper.touchCurrentY - helper.touchStartY;
			// A downward drag (positive distance) means going back, so PREV. For example, start
			// 800 and end 600 give -200, which is NEXT.
			if (Math.abs(distance) > 100) {
				helper.programmaticScrolling = false;
				helper.scrollDirection = distance > 0 ? PagerScrollHelper.PREV_DIRECTION : PagerScrollHelper.NEXT_DIRECTION;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			helper.touchCurrentY = event.getRawY();
			break;
		default:
			break;
		}
		return false;
	}

}
