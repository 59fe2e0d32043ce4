/*
 * On any click, removes the activity's guide image from its root view, whichever view this
 * listener is attached to.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

/**
 * 移除引导图片点击监听
 */
final class RemoveViewClickListener implements View.OnClickListener {
    private CartoonReaderActivity activity;

    RemoveViewClickListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.rootView.removeView(this.activity.guideImage);
    }
}
