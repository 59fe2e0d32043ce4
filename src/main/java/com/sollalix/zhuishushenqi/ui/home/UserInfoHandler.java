package com.sollalix.zhuishushenqi.ui.home;

import android.os.Handler;
import android.os.Message;

/** Carries the unread message count (arg1) to the mine tab's badge. */
final class UserInfoHandler extends Handler {

    private final HomeUserInfoFragment fragment;

    UserInfoHandler(HomeUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        HomeUserInfoFragment.showMessageCount(fragment, msg.arg1);
    }
}
