package com.sollalix.zhuishushenqi.config;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory copy of the online config values that AnalyticsHelper reads from prefs. The map is
 * emptied on refresh, so values are read again from prefs on their next use.
 */
public final class ConfigCache {

    public static Map<String, String> configMap = Collections.synchronizedMap(new HashMap<String, String>());
    /** Time of the last refresh in epoch milliseconds, as text; "" means never refreshed. */
    public static String lastUpdateTime = "";

    private ConfigCache() {
    }

    public static void refresh(Context context) {
        configMap.clear();
        lastUpdateTime = String.valueOf(System.currentTimeMillis());
    }
}
