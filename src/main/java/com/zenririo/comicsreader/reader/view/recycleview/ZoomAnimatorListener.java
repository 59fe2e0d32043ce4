/*
 * Clears the controller's isScaling flag when a scale animation ends, so later touch moves pan
 * again instead of applying focus offsets; the other three animator callbacks do nothing.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.animation.Animator;

final class ZoomAnimatorListener implements Animator.AnimatorListener {
    private ZoomController controller;

    ZoomAnimatorListener(ZoomController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.controller.isScaling = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
