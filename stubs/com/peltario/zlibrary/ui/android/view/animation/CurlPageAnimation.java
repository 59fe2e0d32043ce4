// Stand-in for the reading engine's core (a renderer is not rebuilt): the curl turn, drawn here as a plain slide of the page.
package com.peltario.zlibrary.ui.android.view.animation;

import android.graphics.Canvas;

public final class CurlPageAnimation extends ScrollAnimation {
    public CurlPageAnimation(PageView view) {
        super(view);
    }

    @Override
    protected void drawAnimation(Canvas canvas) {
    }

    @Override
    protected void releaseResources() {
    }
}
