/*
 * Fits a picture into the view and draws a white square frame over it that a drag moves, kept
 * inside the picture. layoutImage computes both rectangles whenever the picture or the view size
 * changes. getCroppedBitmap maps the frame back into the picture's own pixels.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a square frame over it; dragging moves the frame, and
 * the part of the picture under it is the crop.
 */
public class CropView extends View {

    private Bitmap bitmap;
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage(getWidth(), getHeight());
        invalidate();
    }

    /** The part of the picture inside the frame, in the picture's own pixels; null without a picture. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        // Before the view has a size there is no frame to map, so the centred square of the
        // picture is returned instead.
        if (imageRect.isEmpty()) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        // Converts view pixels into picture pixels; for example, a 1000 px wide picture shown 500
        // px wide gives a scale of 2, so a frame 40 px right of the picture's left edge starts at
        // x = 80.
        float scale = bitmap.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((frame.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((frame.top - imageRect.top) * scale));
        // Rounding can push the square a pixel past the picture's edge; it is capped to what
        // remains right of x and below y.
        int side = Math.min(Math.round(frame.width() * scale), Math.min(bitmap.getWidth() - x, bitmap.getHeight() - y));
        return Bitmap.createBitmap(bitmap, x, y, side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage(w, h);
    }

    private void layoutImage(int w, int h) {
        if (bitmap == null || w == 0 || h == 0) {
            imageRect.setEmpty();
            return;
        }
        // Fit-inside scale; for example, a 2000×1000 picture in a 1000×800 view gets min(0.5, 0.8)
        // = 0.5, is shown at 1000×500 and starts at y = 150.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float iw = bitmap.getWidth() * scale;
        float ih = bitmap.getHeight() * scale;
        imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        // The frame is a square of 80% of the shown picture's shorter side, centred on it; in the
        // example above that is 400 px.
        float side = Math.min(iw, ih) * 0.8f;
        frame.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2, imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !imageRect.isEmpty()) {
            canvas.drawBitmap(bitmap, null, imageRect, null);
            canvas.drawRect(frame, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && !imageRect.isEmpty()) {
            // The move is clamped, so the frame can reach the picture's edges but never cross
            // them.
            float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, event.getX() - lastX));
            float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, event.getY() - lastY));
            frame.offset(dx, dy);
            invalidate();
        }
        // Stored on every event, DOWN included, so the first MOVE measures its distance from where
        // the finger went down.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
