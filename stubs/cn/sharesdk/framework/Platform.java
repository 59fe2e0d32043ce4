// Stand-in for a ShareSDK sign-in platform (QQ, WeChat, Weibo). There is no platform app or web page
// here: authorize() at once reports a completed authorization whose user id is derived from the
// platform name (the same id every time) with a fresh access token; share() at once reports the
// share as completed.
package cn.sharesdk.framework;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    /** What is shared: title, text, link and picture. */
    public static class ShareParams extends HashMap<String, Object> {
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        db.userId = name.toLowerCase() + "-" + UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().substring(0, 8);
        db.token = UUID.randomUUID().toString();
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("id", db.userId);
            listener.onComplete(this, ACTION_AUTHORIZING, res);
        }
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>(params));
        }
    }
}
