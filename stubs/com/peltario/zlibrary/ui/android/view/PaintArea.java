// Stand-in for the reading engine's core (a renderer is not rebuilt): the size of the area a page is painted in.
package com.peltario.zlibrary.ui.android.view;

public final class PaintArea {
    final int width;
    final int height;

    public PaintArea(int width, int height, int areaWidth, int areaHeight, int left, int top) {
        this.width = areaWidth;
        this.height = areaHeight;
    }
}
