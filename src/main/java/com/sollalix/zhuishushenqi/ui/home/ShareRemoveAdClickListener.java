/*
 * Opens the share-to-remove-ads screen from the mine tab and logs the visit in analytics under
 * this row's label.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.ShareRemoveAdActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

/** The share-to-remove-ads row, shown while its switch is on. */
final class ShareRemoveAdClickListener implements View.OnClickListener {

    private final HomeUserInfoFragment fragment;

    ShareRemoveAdClickListener(HomeUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The intent comes from ShareRemoveAdActivity.newIntent with the fixed argument
        // "personal", unlike the plain intents of the sibling rows.
        fragment.startActivity(ShareRemoveAdActivity.newIntent(fragment.activity, "personal"));
        AnalyticsHelper.trackPersonalPageShow(fragment.activity, "分享去广告");
    }
}
