package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserSession;

final class ShareRemoveAdLoginClickListener implements View.OnClickListener {
    private ShareRemoveAdActivity activity;

    ShareRemoveAdLoginClickListener(ShareRemoveAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With no signed-in account the user is sent to log in first. Otherwise the activity
        // opens the share channel dialog.
        if (UserSession.getAccount() == null) {
            this.activity.startActivity(AuthLoginActivity.buildIntent(this.activity));
        } else {
            ShareRemoveAdActivity.showShareChannelDialog(this.activity);
        }
        // The click is tracked on both paths. The label is null when the intent has no
        // "entrance_type" extra.
        String str = this.activity.getIntent().getStringExtra("entrance_type");
        com.umeng.a.b.a(this.activity, "share_remove_btn_click", str);
    }
}
