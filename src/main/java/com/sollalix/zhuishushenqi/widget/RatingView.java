/*
 * Shows a rating as five star characters: one filled star per point, hollow stars for the rest.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A rating of 0 to 5 shown as filled and empty stars. */
public class RatingView extends TextView {
    private static final int MAX = 5;

    public RatingView(Context context) {
        super(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Out-of-range values are clamped first: 7 gives ★★★★★, -2 gives ☆☆☆☆☆, and 3 gives ★★★☆☆.
     */
    public void setValue(int value) {
        int stars = Math.max(0, Math.min(MAX, value));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < MAX; i++) {
            text.append(i < stars ? '★' : '☆');
        }
        setText(text);
    }
}
