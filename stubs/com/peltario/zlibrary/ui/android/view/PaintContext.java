// Stand-in for the reading engine's core (a renderer is not rebuilt): a canvas to paint a page on.
package com.peltario.zlibrary.ui.android.view;

import android.graphics.Canvas;

import com.peltario.zlibrary.core.util.SystemInfo;
import com.peltario.zlibrary.core.view.ZLPaintContext;

public final class PaintContext extends ZLPaintContext {
    private final Canvas canvas;
    private final PaintArea area;

    public PaintContext(SystemInfo systemInfo, Canvas canvas, PaintArea area, int scrollbarWidth) {
        this.canvas = canvas;
        this.area = area;
    }

    @Override
    public int getWidth() {
        return area.width;
    }

    @Override
    public int getHeight() {
        return area.height;
    }

    @Override
    public Canvas getCanvas() {
        return canvas;
    }
}
