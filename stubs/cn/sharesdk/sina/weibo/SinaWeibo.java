// Stand-in for ShareSDK's Sina Weibo platform: only its name, which ShareSDK.getPlatform takes.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
