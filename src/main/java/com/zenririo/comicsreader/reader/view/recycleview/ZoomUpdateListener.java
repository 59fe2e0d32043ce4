/*
 * Applies each frame of a ZoomController scale animation. It sets the animated scale, shifts the
 * pan offset around the focus, refreshes the pan bounds, clamps, redraws, and records the scale so
 * the next frame's offset covers only its own change.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.animation.ValueAnimator;

/**
 * 变换缩放过程监听器
 */
final class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ZoomController controller;

    ZoomUpdateListener(ZoomController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.controller.scale = (Float) animation.getAnimatedValue();
        // The offset covers only the change since the last frame, because previousScale is updated
        // at the end of each call. Going from 2.0 to 1.5 with focusX 400 adds 200.
        this.controller.translateX += this.controller.getScaleOffsetX();
        this.controller.translateY += this.controller.getScaleOffsetY();
        this.controller.minTranslateX = this.controller.getMinTranslateX();
        this.controller.minTranslateY = this.controller.getMinTranslateY();
        // The horizontal offset is only clamped at or above baseScale, so a zoomed-out frame can
        // keep an offset outside 0..minTranslateX.
        if (this.controller.scale >= this.controller.baseScale) {
            if (this.controller.translateX > 0.0F) {
                this.controller.translateX = 0.0F;
            } else if (this.controller.translateX < this.controller.minTranslateX) {
                this.controller.translateX = this.controller.minTranslateX;
            }
        }

        float translateY;
        // Vertically, a positive offset is cut to 0 only at or above baseScale, while an offset
        // below minTranslateY is raised to it at any scale.
        if (this.controller.translateY > 0.0F) {
            if (this.controller.scale >= this.controller.baseScale) {
                translateY = 0.0F;
            } else {
                translateY = this.controller.translateY;
            }
        } else if (this.controller.translateY < this.controller.minTranslateY) {
            translateY = this.controller.minTranslateY;
        } else {
            translateY = this.controller.translateY;
        }

        this.controller.translateY = translateY;
        this.controller.view.invalidate();
        this.controller.previousScale = this.controller.scale;
    }
}
