package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

/**
 * Share to remove ads: the offer's text, a button that scrolls between its top and end, and a share
 * button that asks for sign-in first.
 */
public class ShareRemoveAdActivity extends BaseActivity implements PlatformActionListener {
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
        findViewById(R.id.share_remove_ad_toggle).setOnClickListener(new ScrollToggleClickListener(this));
    }

    /** Signed in: choose the channel to share to. */
    static void showShareChannelDialog(ShareRemoveAdActivity activity) {
        new HongbaoShareDialog(activity, null, new ShareChannelListener(activity)).buildDialog().show();
    }

    /** Shares the app's link to the channel; the share SDK tells how it ended. */
    static void shareToChannel(ShareRemoveAdActivity activity, int channel) {
        ShareUtil.share(activity, activity.getString(R.string.app_name), "分享给好友，即可免除广告",
                AnalyticsHelper.getShareLinkUrl(), AnalyticsHelper.getKuaikanIconUrl(), channel, activity);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        ToastUtil.show(this, "分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        ToastUtil.show(this, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtil.show(this, "取消分享");
    }
}
