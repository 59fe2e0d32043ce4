package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.HashMap;

/**
 * The daily share's result: a completed share marks the task fl-dayShare done (the task centre then
 * reloads); otherwise a toast. ShareDoneCallback is the same for the share without a link.
 */
class ShareCallback implements PlatformActionListener {
    private Activity activity;

    ShareCallback(Activity activity) {
        this.activity = activity;
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (UserSession.isLoggedIn()) {
            UserSession.markTask(UserSession.getToken(), "fl-dayShare");
        }
    }

    public void onError(Platform platform, int action, Throwable t) {
        activity.runOnUiThread(() -> ToastUtil.show(activity, "分享失败"));
    }

    public void onCancel(Platform platform, int action) {
        activity.runOnUiThread(() -> ToastUtil.show(activity, "分享已取消"));
    }
}
