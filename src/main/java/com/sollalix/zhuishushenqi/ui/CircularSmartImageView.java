/*
 * Clips the image's drawing to the largest circle centred in the view.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/** A SmartImageView drawn inside a circle (avatars). */
public class CircularSmartImageView extends SmartImageView {

    /**
     * Reused across draws so onDraw allocates no path; it is reset before each use.
     */
    private final Path clip = new Path();

    public CircularSmartImageView(Context context) {
        super(context);
    }

    public CircularSmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the smaller side: a 100x60 view gets radius 30, centred at (50, 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring the saved count drops the clip, so later drawing on the canvas isn't confined
        // to the circle.
        canvas.restoreToCount(save);
    }
}
