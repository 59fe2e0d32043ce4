// Stand-in for the user-tracking analytics SDK (com.user.tracking): the user id is logged.
package com.user.tracking;

import android.content.Context;
import android.util.Log;

public final class UserTracker {
    private UserTracker() {
    }

    public static void setUserId(Context context, String userId) {
        Log.d("tracking", "user " + userId);
    }
}
