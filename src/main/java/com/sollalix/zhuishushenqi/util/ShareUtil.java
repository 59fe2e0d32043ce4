package com.sollalix.zhuishushenqi.util;

/**
 * Sharing to the social platforms. Platform codes as the share dialogs hand them out:
 * 1 WeChat, 2 WeChat moments, 3 QQ, 4 QZone.
 */
public final class ShareUtil {

    private ShareUtil() {
    }

    /** The platform's name, or null for a code that is no share platform (e.g. 5 copy link). */
    public static String getPlatformName(int platform) {
        switch (platform) {
            case 1:
                return "Wechat";
            case 2:
                return "WechatMoments";
            case 3:
                return "QQ";
            case 4:
                return "QZone";
            default:
                return null;
        }
    }
}
