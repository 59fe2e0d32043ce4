package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sollalix.zhuishushenqi.ui.SmartImageView;

/** A book cover, loaded from its URL like every SmartImageView. */
public class CoverView extends SmartImageView {

    public CoverView(Context context) {
        super(context);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
