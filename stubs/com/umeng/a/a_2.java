// Stand-in for Umeng's analytics config: app key and channel are only kept.
package com.umeng.a;

public final class a_2 {
    static String appKey;
    static String channel;

    private a_2() {
    }

    public static void a(String key) {
        appKey = key;
    }

    public static void b(String channelName) {
        channel = channelName;
    }
}
