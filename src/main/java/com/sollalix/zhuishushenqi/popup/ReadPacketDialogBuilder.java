package com.sollalix.zhuishushenqi.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

/** The reading-time red packet notice, closed by a tap. */
public final class ReadPacketDialogBuilder {
    private ReadPacketDialogBuilder() {
    }

    public static Dialog create(Activity activity, View content) {
        final Dialog dialog = new AlertDialog.Builder(activity).setView(content).create();
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
