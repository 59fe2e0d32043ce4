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
}
