// Stand-in for the reading engine's core (a renderer is not rebuilt): a turn without animation.
package com.peltario.zlibrary.ui.android.view.animation;

import android.graphics.Canvas;

public final class NoPageAnimation extends ScrollAnimation {
    public NoPageAnimation(PageView view) {
        super(view);
    }

    @Override
    int duration() {
        return 0;
    }
    @Override
    protected void drawAnimation(Canvas canvas) {
    }

    @Override
    protected void releaseResources() {
    }
}
