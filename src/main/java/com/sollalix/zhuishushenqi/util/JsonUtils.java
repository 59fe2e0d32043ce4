/*
 * Serializes any object to JSON through one shared Gson instance.
 */
package com.sollalix.zhuishushenqi.util;

import com.google.gson.Gson;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
