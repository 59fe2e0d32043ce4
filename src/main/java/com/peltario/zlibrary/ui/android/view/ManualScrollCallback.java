/*
 * Deferred point-driven page turn that the widget registers with the reader when scrolling needs
 * the previous or next chapter; onChapterChange then replays the stored point.
 */
package com.peltario.zlibrary.ui.android.view;

import com.peltario.android.corereader.CoreReader;
import com.peltario.zlibrary.ui.android.view.animation.PageAnimation;

final class ManualScrollCallback implements CoreReader.AnimatorTransitionChapterCallback {
    private ZLAndroidWidget widget;
    private PageAnimation animation;
    private int startX;
    private int startY;
    private int extraArg;

    ManualScrollCallback(ZLAndroidWidget widget, PageAnimation animation, int startX, int startY, int extraArg) {
        this.widget = widget;
        this.animation = animation;
        this.startX = startX;
        this.startY = startY;
        this.extraArg = extraArg;
    }

    /**
     * Moves the animation to the stored point before auto-scrolling from it, then posts a redraw
     * in every case.
     */
    @Override
    public final void onChapterChange() {
        animation.scrollTo(startX, startY);
        animation.startAutoScrolling(startX, startY);
        widget.postInvalidate();
    }
}
