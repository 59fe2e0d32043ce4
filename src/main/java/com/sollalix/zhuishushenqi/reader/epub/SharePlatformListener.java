/*
 * Share callback bound to an EpubBookSession: completion records a share_book event, while error
 * and cancel show a toast on the session's context, which must be an Activity because of the cast.
 * For errors, mode 0 gets its own message and any other mode gets the message also used on cancel.
 * Nothing is shown when the context is null.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

// Share platform callback
final class SharePlatformListener implements PlatformActionListener {
    private EpubBookSession host;
    private int mode;

    SharePlatformListener(EpubBookSession host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        ToastUtil.trackEvent("share_book");
    }

    @Override
    public final void onError(Platform platform, int action, Throwable error) {
        if (host.context != null) {
            if (mode == 0) {
                ToastUtil.show((Context) ((Activity) host.context), "请安装微博客户端后重试");
            } else {
                ToastUtil.show((Activity) host.context, "分享失败");
            }
        }
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        if (host.context != null) {
            ToastUtil.show((Activity) host.context, "分享失败");
        }
    }
}
