/*
 * Turns the platform callbacks of the sharing library into toasts on the answer-detail activity,
 * one each for cancel, success and error. The activity is reached through parent.parent, that is,
 * the ShareClickListener. The platform, action code, result map and error are not used.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

final class ShareResultListener implements PlatformActionListener {
    private SharePlatformListener parent;

    ShareResultListener(SharePlatformListener paramShareCallbackListener) {
        parent = paramShareCallbackListener;
    }

    public final void onCancel(Platform paramPlatform, int paramInt) {
        ToastUtil.show(parent.parent.activity, "取消分享");
    }

    public final void onComplete(Platform paramPlatform, int paramInt,
                                 HashMap<String, Object> paramHashMap) {
        ToastUtil.show(parent.parent.activity, "分享成功");
    }

    public final void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable) {
        ToastUtil.show(parent.parent.activity, "分享失败");
    }
}
