package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NotificationCount;

import java.io.IOException;

/**
 * Asks for the unseen messages (the token) and hands their count to the mine tab's handler. The
 * messages screen lists the important ones, and reading them there clears the count.
 */
final class MessageCountRunnable implements Runnable {
    private final HomeUserInfoFragment fragment;
    private final String token;

    MessageCountRunnable(HomeUserInfoFragment fragment, String token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public final void run() {
        try {
            NotificationCount count = ApiClient.getApi().getNotificationCount(token);
            if (count.ok) {
                fragment.handler.obtainMessage(0, count.important, 0).sendToTarget();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
