/*
 * Builds a grid sheet from the share_post menu resource and routes each selection through
 * SharePostClickListener, which reads the listener set here.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;

import com.cocosw.bottomsheet.BottomSheet;
import com.spriteapp.fasterreader.R;

public final class SharePostDialog {
    private Activity activity;
    /**
     * Package-visible so SharePostClickListener can read it.
     */
    ShareCallbackListener listener;

    public SharePostDialog(Activity activity, ShareCallbackListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public final Dialog buildDialog() {
        return new BottomSheet.Builder(this.activity).sheet(R.menu.share_post).grid().listener(new SharePostClickListener(this)).build();
    }
}
