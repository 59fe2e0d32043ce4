package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.HashMap;

/**
 * The daily share's result: a completed share marks the task fl-dayShare done (the task centre then
 * reloads); otherwise a toast. ShareDoneCallback is the same for the share without a link. Sharing
 * a shelf book (分享书帖) reports its own task the same way.
 */
public class ShareCallback implements PlatformActionListener {
    private Activity activity;
    private String task;

    ShareCallback(Activity activity) {
        this(activity, "fl-dayShare");
    }

    public ShareCallback(Activity activity, String task) {
        this.activity = activity;
        this.task = task;
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (UserSession.isLoggedIn()) {
            UserSession.markTask(UserSession.getToken(), task);
        }
    }

    public void onError(Platform platform, int action, Throwable t) {
        activity.runOnUiThread(() -> ToastUtil.show(activity, "分享失败"));
    }

    public void onCancel(Platform platform, int action) {
        activity.runOnUiThread(() -> ToastUtil.show(activity, "分享已取消"));
    }
}
