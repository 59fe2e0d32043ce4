// Stand-in for the Umeng analytics and online-config SDK (not on Maven Central). Events are
// logged; online parameters come from a local map that is empty unless the app sets values.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class b {

    /** Online parameters as the server would hand them out. */
    public static final Map<String, String> onlineConfig = new HashMap<>();
    private static com.umeng.a.a.a_2 listener;

    private b() {
    }

    public static void a(Context context, String eventId) {
        Log.d("umeng", eventId);
    }

    public static void a(Context context, String eventId, String label) {
        Log.d("umeng", eventId + ":" + label);
    }

    public static void a(Context context, String eventId, Map<String, String> params, int value) {
        Log.d("umeng", eventId + "=" + value);
    }

    /** An online parameter, or null when it is not set. */
    public static String b(Context context, String key) {
        return onlineConfig.get(key);
    }

    public static void setOnlineConfigureListener(com.umeng.a.a.a_2 configListener) {
        listener = configListener;
    }

    /** Tells the listener that the online parameters are in. */
    public static void updateOnlineConfig(Context context) {
        if (listener != null) {
            listener.a();
        }
    }
}
