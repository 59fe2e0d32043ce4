// Stand-in for the reading engine's core (a renderer is not rebuilt): the shift turn: the page slides away.
package com.peltario.zlibrary.ui.android.view.animation;

import android.graphics.Canvas;

public final class ShiftPageAnimation extends ScrollAnimation {
    public ShiftPageAnimation(PageView view) {
        super(view);
    }

    @Override
    protected void drawAnimation(Canvas canvas) {
    }

    @Override
    protected void releaseResources() {
    }
}
