/*
 * Builds a dialog of five share targets plus a report entry, and turns each tap into a numeric
 * code for a ShareCallbackListener. buildDialog inflates the layout and registers this object as
 * the click listener of all six views. It also stores the dialog so onClick can close it, so
 * buildDialog must run before any tap arrives. onClick maps the tapped view id to a code,
 * dismisses the dialog, then notifies the listener.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.spriteapp.fasterreader.R;

public final class BookHelpShareDialog implements View.OnClickListener {
    /**
     * Set by buildDialog and null before then, in which case onClick skips the dismiss.
     */
    private Dialog dialog;
    private ShareCallbackListener listener;
    private Activity activity;
    private ImageView wechatView;
    private ImageView wechatMomentView;
    private ImageView qqView;
    private ImageView qZoneView;
    private ImageView sinaView;
    private LinearLayout reportView;
    
    public BookHelpShareDialog(Activity activity, ShareCallbackListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    
    public final Dialog buildDialog() {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_share_bookhelp, null, false);
        this.wechatView = ((ImageView) view.findViewById(R.id.share_wechat));
        this.wechatMomentView = ((ImageView) view.findViewById(R.id.share_wechat_moment));
        this.qqView = ((ImageView) view.findViewById(R.id.share_QQ));
        this.qZoneView = ((ImageView) view.findViewById(R.id.share_QZone));
        this.sinaView = ((ImageView) view.findViewById(R.id.share_sina));
        this.reportView = ((LinearLayout) view.findViewById(R.id.report_text));
        this.wechatView.setOnClickListener(this);
        this.wechatMomentView.setOnClickListener(this);
        this.qqView.setOnClickListener(this);
        this.qZoneView.setOnClickListener(this);
        this.sinaView.setOnClickListener(this);
        this.reportView.setOnClickListener(this);
        this.dialog = new com.cocosw.bottomsheet.g(this.activity).a(view).b();
        return this.dialog;
    }
    
    @Override
    public final void onClick(View view) {
        // Any id without a case, including share_sina, leaves the code at 0.
        int i = 0;
        switch (view.getId()) {
            case R.id.report_text:
                // The report entry uses 99, kept apart from the share codes 1 to 4.
                i = 99;
                break;
            case R.id.share_wechat:
                i = 1;
                break;
            case R.id.share_wechat_moment:
                i = 2;
                break;
            case R.id.share_QQ:
                i = 3;
                break;
            case R.id.share_QZone:
                i = 4;
                break;
            default:
                break;
        }
        // The dialog is dismissed before the listener runs, so the sheet is already closing when
        // the callback acts.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onChannelSelected(i);
        }
    }
}
