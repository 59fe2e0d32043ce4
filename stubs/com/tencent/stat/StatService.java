// Stand-in for Tencent MTA's event reporting (com.tencent.stat.StatService): events are logged.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public final class StatService {
    private StatService() {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.d("mta", eventId + " " + properties);
    }
}
