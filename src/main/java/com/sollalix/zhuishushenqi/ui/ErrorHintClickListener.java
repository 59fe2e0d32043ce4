/*
 * On tap, hides the error hint, shows the loading view and starts the notifications load again on
 * its fragment.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/** The load-error hint: tapped, it loads the notifications again. */
final class ErrorHintClickListener implements View.OnClickListener {
    private NotifFragment fragment;

    ErrorHintClickListener(NotifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.errorHintButton.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.startLoading();
    }
}
