/*
 * Posts runnables to the main thread's queue through one shared Handler, from any thread.
 */
package com.zenririo.comicsreader.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
