package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sollalix.zhuishushenqi.ui.tagflowlayout.DXFlowlayout;

/** A question's tag chips, in wrapping rows. */
public class TagsLayout extends DXFlowlayout {

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
