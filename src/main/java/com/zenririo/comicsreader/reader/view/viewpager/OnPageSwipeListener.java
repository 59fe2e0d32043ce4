/*
 * Receives swipe results; SwipeTouchListener passes true with direction 1 or 2.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

public interface OnPageSwipeListener {
    void onPageSwiped(boolean swiped, int direction);
}
