package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * Share to remove ads: the offer's text and a share button that asks for sign-in first.
 */
public class ShareRemoveAdActivity extends BaseActivity {
    private static final int[] CHANNELS = {1, 2, 3, 4};

    boolean atTop = true;
    ScrollView scrollView;

    public static Intent newIntent(Context context, String entranceType) {
        return new Intent(context, ShareRemoveAdActivity.class).putExtra("entrance_type", entranceType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_remove_ad);
        setActionBarTitle("分享免广告");
        scrollView = (ScrollView) findViewById(R.id.share_remove_ad_scroll);
        findViewById(R.id.share_remove_ad_btn).setOnClickListener(new ShareRemoveAdLoginClickListener(this));
    }

    /** Signed in: choose the channel to share to. */
    static void access$3600(ShareRemoveAdActivity activity) {
        String[] names = new String[CHANNELS.length];
        for (int i = 0; i < CHANNELS.length; i++) {
            names[i] = ShareUtil.getPlatformName(CHANNELS[i]);
        }
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> access$3700(activity, CHANNELS[which])).show();
    }

    /** Shares to the channel; no share platform can be reached here, so it is reported as failed. */
    static void access$3700(ShareRemoveAdActivity activity, int channel) {
        ToastUtil.show(activity, ShareUtil.getPlatformName(channel) + "分享失败");
    }
}
