/*
 * Toggles ShareRemoveAdActivity's scroll view between bottom and top on each click, tracking the
 * position in activity.atTop.
 */
package com.sollalix.zhuishushenqi.ui;

import android.annotation.TargetApi;
import android.view.View;

final class ScrollToggleClickListener implements View.OnClickListener {
    private ShareRemoveAdActivity activity;
    
    ScrollToggleClickListener(ShareRemoveAdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    @TargetApi(11)
    public final void onClick(View view) {
        // At the top it jumps to the bottom with fullScroll(View.FOCUS_DOWN, which is 130);
        // otherwise it returns to 0,0. Either way atTop flips.
        if (activity.atTop) {
            activity.scrollView.fullScroll(130);
            activity.atTop = activity.atTop ? false : true;
        } else if (!activity.atTop) {
            activity.scrollView.scrollTo(0, 0);
            activity.atTop = activity.atTop ? false : true;
        }
    }
}
