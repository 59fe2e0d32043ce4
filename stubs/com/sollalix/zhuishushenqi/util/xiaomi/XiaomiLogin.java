// Stand-in for the app's Xiaomi account sign-in (over the Mi account SDK, not on Maven Central).
// There is no Mi account here: login() at once reports success with an open id derived from the
// platform name (the same id every time) and a fresh access token.
package com.sollalix.zhuishushenqi.util.xiaomi;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class XiaomiLogin {

    public interface Callback {
        void onSuccess(String openId, String accessToken);

        void onFailure(String message);
    }

    private XiaomiLogin() {
    }

    public static void login(Activity activity, Callback callback) {
        String openId = "xiaomi-" + UUID.nameUUIDFromBytes("Xiaomi".getBytes(StandardCharsets.UTF_8)).toString().substring(0, 8);
        callback.onSuccess(openId, UUID.randomUUID().toString());
    }
}
