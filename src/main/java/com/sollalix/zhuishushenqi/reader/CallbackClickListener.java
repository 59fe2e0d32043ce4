/*
 * Click handler that runs the binder's callbackAction when one is set; with a null action the
 * click does nothing.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

final class CallbackClickListener implements View.OnClickListener {
    private PageBinder binder;

    CallbackClickListener(PageBinder pageBinder) {
        this.binder = pageBinder;
    }

    @Override
    public final void onClick(View v) {
        if (binder.callbackAction != null) {
            binder.callbackAction.callback();
        }
    }
}
