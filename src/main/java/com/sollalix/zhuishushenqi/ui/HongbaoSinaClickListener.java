/*
 * Click handler for the sina entry of HongbaoShareDialog. It dismisses the dialog it was given, if
 * any, then reports channel code 0.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Dialog;
import android.view.View;

final class HongbaoSinaClickListener implements View.OnClickListener {
    private Dialog dialog;
    private HongbaoShareDialog owner;
    
    HongbaoSinaClickListener(HongbaoShareDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The listener is read from the owner at click time; when it is null the report is
        // skipped.
        if (owner.listener != null) {
            owner.listener.onChannelSelected(0);
        }
    }
}
