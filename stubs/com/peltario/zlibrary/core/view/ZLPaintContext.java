// Stand-in for the reading engine's core (a renderer is not rebuilt): what a page is painted on.
package com.peltario.zlibrary.core.view;

public abstract class ZLPaintContext {
    public static final class Size {
        public final int Width;
        public final int Height;

        public Size(int width, int height) {
            Width = width;
            Height = height;
        }
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract android.graphics.Canvas getCanvas();
}
