/*
 * Opens UnimportantNotificationActivity from ImportantNotificationFragment when its
 * unimportant-notifications row is tapped.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

/** The "unimportant" row above the notifications: opens their screen. */
final class UnimportantSectionClickListener implements View.OnClickListener {
    private ImportantNotificationFragment fragment;

    UnimportantSectionClickListener(ImportantNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The activity is started through the fragment, with the fragment's activity as the
        // intent's context, so the fragment must still be attached.
        fragment.startActivity(new Intent(fragment.getActivity(), UnimportantNotificationActivity.class));
    }
}
