/*
 * Holds the arguments of a directional animated page turn so the turn can run after the reader
 * reports that a new chapter was opened. The widget creates one when the requested page cannot be
 * scrolled to directly and registers it with the reader, whose onChapterChange call then sets up
 * and starts the animation.
 */
package com.peltario.zlibrary.ui.android.view;

import com.peltario.android.corereader.CoreReader;
import com.peltario.zlibrary.core.view.ZLViewEnums;
import com.peltario.zlibrary.ui.android.view.animation.PageAnimation;

final class DirectionalScrollCallback implements
        CoreReader.AnimatorTransitionChapterCallback {

    private ZLAndroidWidget widget;
    private PageAnimation animation;
    private ZLViewEnums.Direction direction;
    private ZLViewEnums.PageIndex index;
    private int startX;
    private int startY;
    private int speed;

    DirectionalScrollCallback(ZLAndroidWidget widget,
                              PageAnimation animation,
                              ZLViewEnums.Direction direction,
                              ZLViewEnums.PageIndex index,
                              int startX, int startY, int speed) {
        this.widget = widget;
        this.animation = animation;
        this.direction = direction;
        this.index = index;
        this.startX = startX;
        this.startY = startY;
        this.speed = speed;
    }

    /**
     * Setup must come before startAnimatedScrolling so the animation uses the widget's size and
     * cached brightness at the moment of the switch. A redraw is requested only when the animation
     * state reports it is animated.
     */
    @Override
    public final void onChapterChange() {
        animation.setup(direction, widget.getWidth(), widget.getHeight(), widget.cachedBrightness);
        animation.startAnimatedScrolling(index, startX, startY);
        if (animation.getState().animated) {
            widget.postInvalidate();
        }
    }
}
