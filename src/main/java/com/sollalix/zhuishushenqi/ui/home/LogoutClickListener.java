/*
 * Handles the logout click on the mine tab by calling the fragment's static logout and then
 * resetUserView, in that order.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

/** Logs out and restores the mine tab's logged-out look. */
final class LogoutClickListener implements View.OnClickListener {

    private final HomeUserInfoFragment fragment;

    LogoutClickListener(HomeUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HomeUserInfoFragment.logout(fragment);
        HomeUserInfoFragment.resetUserView(fragment);
    }
}
