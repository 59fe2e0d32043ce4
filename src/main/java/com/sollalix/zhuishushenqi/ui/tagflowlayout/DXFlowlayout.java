/*
 * Measures and places its children in left-to-right rows that wrap to the next row when a child no
 * longer fits. onMeasure and onLayout run the same wrapping walk, so the rows used for height
 * match the rows laid out. The gap separates children within a row and rows from each other.
 */
package com.sollalix.zhuishushenqi.ui.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children out in rows that wrap, each child at its own size, with a small gap. */
public class DXFlowlayout extends ViewGroup {

    private final int gap;

    public DXFlowlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5 dp in pixels, for example 10 px at density 2.
        gap = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        // UNSPECIFIED lets each child take its own preferred size, whatever the parent's width.
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(wrap, wrap);
            // The x > 0 test keeps a child wider than the whole row on a row of its own instead of
            // pushing it to an empty row. Example: width 100, gap 5 and three children 40 wide: x
            // becomes 45, then 90, and 90 + 40 > 100 sends the third child down.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // x also counts the gap after the last child of a row, so the fit test above includes
            // it.
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the top of the last row plus its tallest child, limited by the parent's height
        // spec.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Uses the laid-out width, and relies on the sizes from the last onMeasure.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
