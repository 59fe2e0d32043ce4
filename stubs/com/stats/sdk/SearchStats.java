// Stand-in for the search statistics SDK (analytics, not served): it records nothing.
package com.stats.sdk;

import android.content.Context;

public final class SearchStats {

    private SearchStats() {
    }

    public static void onSearch(Context context, String keyword, boolean empty, String channel) {
    }
}
