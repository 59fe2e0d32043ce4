/*
 * Builds a hongbao share dialog with an optional description and four channel entries. Their
 * visibility comes from a config value read through AnalyticsHelper. buildDialog inflates the
 * layout, fills or hides the description, applies the config flags, then creates the dialog. Each
 * entry then gets its own listener class holding this object and the dialog. Each listener
 * dismisses the dialog and reports a fixed channel code through the package-visible listener
 * field.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

public final class HongbaoShareDialog {
    private Activity activity;
    private String description;
    private TextView descView;
    /**
     * Package-visible so the Hongbao click listener classes can read it at click time.
     */
    ShareCallbackListener listener;
    private LinearLayout qqView;
    private View sinaView;
    private LinearLayout wechatMomentView;
    private LinearLayout wechatView;
    
    public HongbaoShareDialog(Activity activity, String description, ShareCallbackListener listener) {
        this.activity = activity;
        this.description = description;
        this.listener = listener;
    }
    
    public final Dialog buildDialog() {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_share_hongbao, null, false);
        this.descView = ((TextView) view.findViewById(R.id.desc));
        // A null or empty description hides the text view entirely (8 is View.GONE).
        if (!TextUtils.isEmpty(this.description)) {
            this.descView.setVisibility(0);
            this.descView.setText(this.description);
        } else {
            this.descView.setVisibility(8);
        }
        this.wechatMomentView = ((LinearLayout) view.findViewById(R.id.share_wechat_moment));
        this.wechatView = ((LinearLayout) view.findViewById(R.id.share_wechat));
        this.qqView = ((LinearLayout) view.findViewById(R.id.share_QQ));
        this.sinaView = view.findViewById(R.id.share_sina);
        // "#"-separated flags for moments, wechat, QQ and sina; "1" shows the channel
        String str = AnalyticsHelper.getConfigValue(this.activity, "hongbao_sharetype");
        // With no value, or fewer than four fields, every entry keeps the visibility set in the
        // layout. Example: "1#0#1#1" hides only the wechat entry.
        if (!TextUtils.isEmpty(str)) {
            String[] flags = str.split("#");
            if (flags.length >= 4) {
                // Only the exact string 1 shows a channel; any other value, such as 0 or 2, hides
                // it.
                if (flags[0].equals("1")) {
                    this.wechatMomentView.setVisibility(0);
                } else {
                    this.wechatMomentView.setVisibility(8);
                }
                if (flags[1].equals("1")) {
                    this.wechatView.setVisibility(0);
                } else {
                    this.wechatView.setVisibility(8);
                }
                if (flags[2].equals("1")) {
                    this.qqView.setVisibility(0);
                } else {
                    this.qqView.setVisibility(8);
                }
                if (flags[3].equals("1")) {
                    this.sinaView.setVisibility(0);
                } else {
                    this.sinaView.setVisibility(8);
                }
            }
        }
        // The dialog is created before the listeners are attached because each listener needs it
        // in order to dismiss it.
        Dialog sheet = new com.cocosw.bottomsheet.g(this.activity).a(view).b();
        this.wechatMomentView.setOnClickListener(new HongbaoMomentClickListener(this, sheet));
        this.wechatView.setOnClickListener(new HongbaoWechatClickListener(this, sheet));
        this.qqView.setOnClickListener(new HongbaoQqClickListener(this, sheet));
        this.sinaView.setOnClickListener(new HongbaoSinaClickListener(this, sheet));
        return sheet;
    }
}
