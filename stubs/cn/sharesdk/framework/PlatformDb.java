// Stand-in for ShareSDK's per-platform store of the authorized user (see Platform).
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
