package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A small label for a post's special state ("distillate" 精华, "hot" 热门). */
public class PostFlag extends TextView {

    public PostFlag(Context context) {
        super(context);
    }

    public PostFlag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the label for the state; false when the state has none (e.g. "normal"). */
    public boolean showState(String state) {
        if ("distillate".equals(state)) {
            setText("精华");
            return true;
        }
        if ("hot".equals(state)) {
            setText("热门");
            return true;
        }
        return false;
    }
}
