/*
 * Sends debug messages to Android's log under the given tag.
 */
package com.sollalix.zhuishushenqi.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
