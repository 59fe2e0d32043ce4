/*
 * Closes the dialog it was built with when its view is tapped, leaving the task centre page as it
 * is.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    private TaskCenterActivity activity;
    private AlertDialog dialog;

    DialogCancelListener(TaskCenterActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }
}
