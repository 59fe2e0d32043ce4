/*
 * Base for page animations where the page slides along one axis. setStartPosition fixes the start
 * point and the current point, either at a touch position or at a page edge picked by the sign of
 * the scroll speed. getPageIndex compares a later position with that start to tell which
 * neighbouring page is being revealed. updateAnimation clamps the moving coordinate and ends the
 * scroll once the distance reaches its limit. All three read direction, speed, maxX and maxY from
 * the superclass.
 */
package com.peltario.zlibrary.ui.android.view.animation;

import com.peltario.zlibrary.core.view.ZLViewEnums;

abstract class ScrollAnimation extends PageAnimation {

    ScrollAnimation(final PageView view) {
        super(view);
    }

    @Override
    protected final void setStartPosition(final Integer x, final Integer y) {
        int startX = 0;
        int startY = 0;
        // With no touch point, start at an edge on the direction's axis only: a negative speed
        // starts at the far edge (maxX or maxY), otherwise at 0. The other axis stays 0.
        if (x == null || y == null) {
            if (direction.IsHorizontal) {
                startX = speed < 0 ? maxX : 0;
            } else {
                startY = speed < 0 ? maxY : 0;
            }
        } else {
            startX = x;
            startY = y;
        }
        // The current position begins equal to the start, so the scroll distance starts at zero.
        currentX = this.startX = startX;
        currentY = this.startY = startY;
    }

    @Override
    public ZLViewEnums.PageIndex getPageIndex(final int x, final int y) {
        if (direction == null) {
            return ZLViewEnums.PageIndex.current;
        }
        // E.g. rightToLeft with startX 100: x 300 gives previous and x 50 gives next. A tie goes
        // to next for rightToLeft and up, and to previous for the other two.
        switch (direction) {
            case rightToLeft:
                return startX < x ? ZLViewEnums.PageIndex.previous : ZLViewEnums.PageIndex.next;
            case leftToRight:
                return startX < x ? ZLViewEnums.PageIndex.next : ZLViewEnums.PageIndex.previous;
            case up:
                return startY < y ? ZLViewEnums.PageIndex.previous : ZLViewEnums.PageIndex.next;
            case down:
                return startY < y ? ZLViewEnums.PageIndex.next : ZLViewEnums.PageIndex.previous;
        }
        return ZLViewEnums.PageIndex.current;
    }

    @Override
    public final void updateAnimation() {
        if (!getAnimationState().running) {
            return;
        }
        // Only a forward scroll travels a full page width or height; every other running state
        // targets 0. With 0, one of the two tests below always holds, so the scroll ends at the
        // start point.
        final int belongedCounts;
        if (getAnimationState() == AnimationState.AnimatedScrollingForward) {
            belongedCounts = direction.IsHorizontal ? maxX : maxY;
        } else {
            belongedCounts = 0;
        }
        // E.g. a horizontal forward scroll with maxX 1080 and startX 0: distance 1100 clamps
        // currentX to 1080 and finishes, while -1100 clamps it to -1080.
        if (getScrollDistance() >= belongedCounts) {
            if (direction.IsHorizontal) {
                currentX = startX + belongedCounts;
            } else {
                currentY = startY + belongedCounts;
            }
            finishScroll();
        } else if (getScrollDistance() <= -belongedCounts) {
            if (direction.IsHorizontal) {
                currentX = startX - belongedCounts;
            } else {
                currentY = startY - belongedCounts;
            }
            finishScroll();
        } else {
            speed *= 0;
        }
    }

}
