package com.sollalix.zhuishushenqi.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

/** The reading-time red-packet notice: the given view in a dialog. */
public class ReadPacketDialogBuilder {

    public static Dialog create(Activity activity, View view) {
        return new AlertDialog.Builder(activity).setView(view).setPositiveButton(android.R.string.ok, null).create();
    }
}
