/*
 * Keeps at most one ProgressDialog per Context in a weak map, so show reuses a screen's dialog and
 * dismiss closes and forgets it.
 */
package com.sollalix.zhuishushenqi.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** A loading indicator over a screen, one per screen. */
public final class SVProgressHUD {
    /**
     * Weak keys and weakly held dialogs let a finished screen and its dialog be collected even if
     * dismiss is never called.
     */
    private static final Map<Context, WeakReference<ProgressDialog>> SHOWN = new WeakHashMap<>();

    private SVProgressHUD() {
    }

    /**
     * Returns null when the context has no dialog or its dialog has been collected.
     */
    private static ProgressDialog find(Context context) {
        WeakReference<ProgressDialog> ref = SHOWN.get(context);
        return ref == null ? null : ref.get();
    }

    /** Shows the indicator with a message. */
    public static void show(Context context, String message) {
        ProgressDialog dialog = find(context);
        // A missing or collected dialog is replaced with a new one; a repeat show only updates the
        // message.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            SHOWN.put(context, new WeakReference<>(dialog));
        }
        dialog.setMessage(message);
        dialog.show();
    }

    public static boolean isShowing(Context context) {
        ProgressDialog dialog = find(context);
        return dialog != null && dialog.isShowing();
    }

    /** Dismisses it. */
    public static void dismiss(Context context) {
        // The entry is removed from the map first, so the next show builds a fresh dialog.
        WeakReference<ProgressDialog> ref = SHOWN.remove(context);
        ProgressDialog dialog = ref == null ? null : ref.get();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
