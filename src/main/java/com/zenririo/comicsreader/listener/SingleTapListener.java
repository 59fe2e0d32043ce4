package com.zenririo.comicsreader.listener;

import android.view.MotionEvent;

/**
 * Receives the up event of a single tap on the reader's content.
 */
public interface SingleTapListener {

    boolean onSingleTapUp(MotionEvent event);
}
