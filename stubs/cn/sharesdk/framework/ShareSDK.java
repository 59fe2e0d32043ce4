// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK, not on Maven Central): hands
// out a sign-in platform by name.
package cn.sharesdk.framework;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
