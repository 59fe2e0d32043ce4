// Stand-in for Tencent MTA's config: custom properties come from a local map, empty unless set,
// so the app's coded defaults apply.
package com.tencent.stat;

import java.util.HashMap;
import java.util.Map;

public final class StatConfig {

    public static final Map<String, String> customProperties = new HashMap<>();

    private StatConfig() {
    }

    public static String getCustomProperty(String key) {
        return customProperties.get(key);
    }
}
