// Stand-in for the AdHoc A/B-testing SDK: every flag keeps the app's coded default, and tracked
// values are only logged.
package com.adhoc.adhocsdk;

import android.util.Log;

public final class AdhocTracker {
    private AdhocTracker() {
    }

    public static Boolean getFlag(String name, boolean defaultValue) {
        return defaultValue;
    }

    public static void track(String name, Object value) {
        Log.d("AdhocTracker", name + "=" + value);
    }
}
