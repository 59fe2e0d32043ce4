package com.sollalix.zhuishushenqi.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/** A loading indicator over a screen, one per screen. */
public final class SVProgressHUD {
    private static final Map<Context, ProgressDialog> SHOWN = new WeakHashMap<>();

    private SVProgressHUD() {
    }

    /** Shows the indicator with a message. */
    public static void a(Context context, String message) {
        ProgressDialog dialog = SHOWN.get(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            SHOWN.put(context, dialog);
        }
        dialog.setMessage(message);
        dialog.show();
    }

    public static boolean isShowing(Context context) {
        ProgressDialog dialog = SHOWN.get(context);
        return dialog != null && dialog.isShowing();
    }

    /** Dismisses it. */
    public static void b(Context context) {
        ProgressDialog dialog = SHOWN.remove(context);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
