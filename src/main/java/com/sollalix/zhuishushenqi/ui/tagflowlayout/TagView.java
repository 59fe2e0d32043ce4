/*
 * Frame around one tag view that keeps a chosen flag for TagFlowLayout, which flips it on each
 * accepted tap.
 */
package com.sollalix.zhuishushenqi.ui.tagflowlayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/** Holds one tag's view (child 0) and whether it is chosen. */
public class TagView extends FrameLayout implements Checkable {

    /**
     * Only a flag: changing it neither redraws this view nor touches child 0.
     */
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }
}
