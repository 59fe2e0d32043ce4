package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The newest hot words: all of them at once, in wrapping rows. */
public class NewAutoFlowView extends AutoFlowView {

    public NewAutoFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int wordsShown() {
        return Integer.MAX_VALUE;
    }
}
