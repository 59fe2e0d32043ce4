package com.sollalix.zhuishushenqi.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * Sharing to the social platforms. Platform codes as the share dialogs hand them out:
 * 0 Weibo, 1 WeChat, 2 WeChat moments, 3 QQ, 4 QZone; 5 copies the link.
 */
public final class ShareUtil {

    private ShareUtil() {
    }

    /** The platform's name, or null for a code that is no share platform (e.g. 5 copy link). */
    public static String getPlatformName(int platform) {
        switch (platform) {
            case 0:
                return SinaWeibo.NAME;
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

    // shared screens

    /**
     * Shares a link with its title, text and picture to the platform the code names; the listener
     * hears how it ended. Code 5 copies the link instead, which is no share: the listener hears nothing.
     */
    public static void share(Context context, String title, String text, String link, String image, int platform,
            PlatformActionListener listener) {
        if (platform == 5) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(title, link));
            ToastUtil.show(context, "链接已复制");
            return;
        }
        String name = getPlatformName(platform);
        if (name == null) {
            listener.onError(null, Platform.ACTION_SHARE, new IllegalArgumentException("no share platform " + platform));
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.put("title", title);
        params.put("text", text);
        params.put("url", link);
        params.put("imageUrl", image);
        Platform target = ShareSDK.getPlatform(name);
        target.setPlatformActionListener(listener);
        target.share(params);
    }

    // welfare centre
    /** The daily share: to WeChat moments. */
    public static void share(Context context, String title, String text, String link, String image, PlatformActionListener listener) {
        share(context, title, text, link, image, 2, listener);
    }

    /** The daily share when no link is configured: the text and picture alone. */
    public static void shareWithoutLink(Context context, String title, String text, String link, String image, PlatformActionListener listener) {
        share(context, title, text, null, image, 2, listener);
    }
}
