/*
 * Connects the share sheet and the share library for a share requested by a web page. The chosen
 * channel index goes to ShareUtil together with the stored title, content, link and icon. This
 * object is passed as the PlatformActionListener, so it then toasts success, failure or cancel.
 */
package com.sollalix.zhuishushenqi.ui.user;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.ui.ShareCallbackListener;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

/**
 * Shares what the H5 page asked to share to the channel picked in the sheet (5 copies the link),
 * and tells how the share ended.
 */
final class H5ShareListener implements ShareCallbackListener, PlatformActionListener {
    /**
     * Set once at construction, so one listener serves exactly one share request.
     */
    private H5ActionbarWebViewActivity activity;
    private String title;
    private String content;
    private String link;
    private String icon;

    H5ShareListener(H5ActionbarWebViewActivity activity, String title, String content, String link, String icon) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.link = link;
        this.icon = icon;
    }

    @Override
    public final void onChannelSelected(int channel) {
        // Passes itself so that the platform callbacks below receive the result.
        ShareUtil.share(activity, title, content, link, icon, channel, this);
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        ToastUtil.show(activity, "分享成功");
    }

    @Override
    public final void onError(Platform platform, int action, Throwable t) {
        ToastUtil.show(activity, "分享失败");
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        ToastUtil.show(activity, "取消分享");
    }
}
