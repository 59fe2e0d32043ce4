/*
 * Gets the system ActivityManager from a context through getSystemService.
 */
package com.zenririo.comicsreader.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ActivityManagerUtils {

    public static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
