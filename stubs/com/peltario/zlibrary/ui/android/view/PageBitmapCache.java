// Stand-in for the reading engine's core (a renderer is not rebuilt): the painted pages (previous, current, next) the widget
// and its animations draw.
package com.peltario.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.peltario.zlibrary.core.view.ZLViewEnums;
import com.peltario.zlibrary.ui.android.view.animation.PageView;

import java.util.EnumMap;
import java.util.Map;

public final class PageBitmapCache implements PageView {
    private final ZLAndroidWidget widget;
    private final Map<ZLViewEnums.PageIndex, Bitmap> bitmaps = new EnumMap<ZLViewEnums.PageIndex, Bitmap>(ZLViewEnums.PageIndex.class);
    private int width;
    private int height;

    public PageBitmapCache(ZLAndroidWidget widget, Context context) {
        this.widget = widget;
    }

    public synchronized void setSize(int w, int h) {
        if (w != width || h != height) {
            width = w;
            height = h;
            bitmaps.clear();
        }
    }

    /** After a turn the next page becomes the current one (forward), or the previous one does. */
    public synchronized void shift(boolean forward) {
        Bitmap current = bitmaps.remove(ZLViewEnums.PageIndex.current);
        Bitmap moved = bitmaps.remove(forward ? ZLViewEnums.PageIndex.next : ZLViewEnums.PageIndex.previous);
        bitmaps.clear();
        if (moved != null) {
            bitmaps.put(ZLViewEnums.PageIndex.current, moved);
        }
        if (current != null) {
            bitmaps.put(forward ? ZLViewEnums.PageIndex.previous : ZLViewEnums.PageIndex.next, current);
        }
    }

    @Override
    public synchronized Bitmap getBitmap(ZLViewEnums.PageIndex index) {
        Bitmap bitmap = bitmaps.get(index);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.RGB_565);
            widget.paintToBitmap(bitmap, index);
            bitmaps.put(index, bitmap);
        }
        return bitmap;
    }

    public synchronized void reset() {
        bitmaps.clear();
    }
}
