// Stand-in for the Umeng auto-update SDK: there is no update server here, so a check finds
// no update and no dialog is shown.
package com.umeng.update;

import android.content.Context;

public final class b {

    private static a_2 dialogListener;

    private b() {
    }

    /** Starts an update check. */
    public static void a(Context context) {
    }

    /** Sets the listener told how the update dialog was closed. */
    public static void a(a_2 listener) {
        dialogListener = listener;
    }
}
