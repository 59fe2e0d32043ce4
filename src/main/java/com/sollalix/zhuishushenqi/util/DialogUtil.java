package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

import com.sollalix.zhuishushenqi.AppConfig;

public final class DialogUtil {

    private DialogUtil() {
    }

    /** The invite red-packet page, in a dialog over the current screen. */
    public static void showHongBaoDialog(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(String.format(AppConfig.rewardAppDialogUrl, System.currentTimeMillis()) + UserSession.getToken());
        new AlertDialog.Builder(activity).setView(webView).setNegativeButton("关闭", null).show();
    }

    // home screen
    /** A newer build exists: offers the update, which the update agent fetches. */
    public static void showUpdateDialog(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage("有新版本可用，是否更新？")
                .setPositiveButton("更新", (dialog, which) -> com.umeng.update.b.a(activity)).setNegativeButton("以后再说", null).show();
    }

    // account and money
    /** After a failed charge, once: vouchers can also be earned with tasks in the welfare centre. */
    public static void showTaskCenterNotice(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(activity, "task_center_notice_dialog", true);
        new AlertDialog.Builder(activity).setMessage("充值没有成功？在福利中心做任务也能领追书券").setPositiveButton("知道了", null).show();
    }

    // welfare centre
    /** Today's sign-in reward ("day": days of monthly membership, "mount": vouchers) and the next gift. */
    public static void showSignResultDialog(Activity activity, int reward, String date, com.sollalix.zhuishushenqi.model.ShareBean share,
            String kind, boolean oneDayLeft, int daysToGift, int weekDayCount, int signedDays) {
        if (activity.isFinishing()) {
            return;
        }
        // signedDays is counted before today's sign; a gift comes every weekDayCount signed days.
        int left = weekDayCount - (signedDays + 1) % weekDayCount;
        String message = date + " 签到成功，获得" + reward + ("day".equals(kind) ? "天包月" : "书券")
                + (left == 1 ? "\n明天签到即可领取礼包" : "\n再签到" + left + "天可领取礼包");
        new AlertDialog.Builder(activity).setTitle("签到成功").setMessage(message).setPositiveButton("知道了", null).show();
    }
}
