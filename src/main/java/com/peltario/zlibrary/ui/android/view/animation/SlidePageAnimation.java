/*
 * Horizontal or vertical slide page turn that draws 32-pixel gradient shadow strips along the page
 * edges. drawAnimation measures how far the current point is from the start, sets the shadow alpha
 * from that offset and draws the strips through the two shadow helpers. startAnimation launches
 * the scroller for the rest of the slide. Shared state comes from the superclass: the start and
 * current points, the page size maxX by maxY, pageOffset, alpha and scroller.
 */
package com.peltario.zlibrary.ui.android.view.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import com.xiaomi.mistatistic.sdk.controller.w;

public final class SlidePageAnimation extends ScrollAnimation {

    private final Paint shadowPaint = new Paint();
    private final Paint pagePaint = new Paint();

    public SlidePageAnimation(final PageView view) {
        super(view);
    }

    /**
     * Paints a 32-pixel-high strip, darkest at its top and fading downward, spanning x 0 to topY.
     * A positive y places it at row y; otherwise it is placed at row maxY + y, counted back from
     * the bottom edge.
     */
    private void drawTopShadow(final Canvas canvas, final int topX, final int topY, final int y) {
        final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x46000000, 0x00000000});
        shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadow.setDither(true);
        if (y > 0) {
            shadow.setBounds(0, y, topY, y + 32);
        } else {
            shadow.setBounds(0, maxY + y, topY, maxY + y + 32);
        }
        shadow.draw(canvas);
    }

    /**
     * Paints a 32-pixel-wide strip, darkest at its left side, spanning rows 0 to leftY. A positive
     * x places it at column x; otherwise it is placed at column maxX + x.
     */
    private void drawLeftShadow(final Canvas canvas, final int leftX, final int leftY, final int x) {
        final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x25000000, 0x00000000});
        shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadow.setDither(true);
        if (x > 0) {
            shadow.setBounds(x, 0, x + 32, leftY);
        } else {
            shadow.setBounds(maxX + x, 0, maxX + x + 32, leftY);
        }
        shadow.draw(canvas);
    }

    /**
     * Alpha grows from 145 at no offset to 245 at a full page. E.g. diff -540 with max 1080 gives
     * 145 + 50 = 195, and an animation alpha of 128 scales that to 195 * 128 / 255 = 97 with
     * integer division.
     */
    private void updateShadowAlpha(final int diff, final int max) {
        final int base = 0xFF;
        int alpha = 145 + 100 * Math.abs(diff) / max;
        if (this.alpha != null) {
            alpha = alpha * this.alpha / base;
        }
        w.a(shadowPaint, alpha);
    }

    @Override
    final void startAnimation(final int x, final boolean reverse) {
        // Only rightToLeft sets a distance; other directions scroll by 0. E.g. maxX 1080, startX
        // 900 and touch x 600: forward gives 1080 + 300 = 1380 and reverse gives -1080 + 300 =
        // -780, run over 500 ms from x.
        int dist = 0;
        switch (direction) {
            case rightToLeft:
                dist = reverse ? -maxX - (x - startX) : maxX - (x - startX);
        }
        Log.e("duration", "" + 500);
        scroller.startScroll(x, 0, dist, 0, 500);
    }

    @Override
    protected final void drawAnimation(final Canvas canvas) {
        int d;
        if (direction.IsHorizontal) {
            // When currentX is left of startX, the alpha is based on d itself. A positive d
            // instead uses d - maxX, its distance short of a full page, e.g. d 270 with maxX 1080
            // gives -810.
            d = currentX - startX;
            if (d < 0) {
                updateShadowAlpha(d, maxX);
                drawLeftShadow(canvas, 0, 0, pageOffset);
                drawTopShadow(canvas, d, 0, pageOffset);
                drawLeftShadow(canvas, 0, maxY, d);
            } else {
                updateShadowAlpha(d - maxX, maxX);
                drawTopShadow(canvas, 0, 0, pageOffset);
                drawLeftShadow(canvas, d - maxX, 0, pageOffset);
                drawLeftShadow(canvas, 0, maxY, d);
            }
        } else {
            d = currentY - startY;
            if (d < 0) {
                updateShadowAlpha(d, maxY);
                drawLeftShadow(canvas, 0, 0, pageOffset);
                drawTopShadow(canvas, 0, d, pageOffset);
                drawTopShadow(canvas, 0, maxX, d);
            } else {
                updateShadowAlpha(d - maxY, maxY);
                drawTopShadow(canvas, 0, 0, pageOffset);
                drawLeftShadow(canvas, 0, d - maxY, pageOffset);
                drawTopShadow(canvas, 0, maxX, d);
            }
        }
    }

    @Override
    protected final void releaseResources() {
        w.a(pagePaint, alpha);
    }

}
