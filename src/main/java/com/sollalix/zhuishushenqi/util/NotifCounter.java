package com.sollalix.zhuishushenqi.util;

import android.content.Context;

import com.arcsoft.hpay100.util.PreferenceUtil;

/**
 * The user's unread notification counts, kept in the preferences: the important ones, cleared when
 * the list is left, and the unimportant ones, which the red dot of their section shows.
 */
public final class NotifCounter {
    private static NotifCounter instance;
    private final Context context;

    private NotifCounter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NotifCounter getInstance(Context context) {
        if (instance == null) {
            instance = new NotifCounter(context);
        }
        return instance;
    }

    /** Unread unimportant notifications. */
    public int getUnreadCount() {
        return PreferenceUtil.getInt(context, "notif_unimportant_count", 0);
    }

    /** Stores the counts the server reports. */
    public void setCounts(int important, int unimportant) {
        PreferenceUtil.putInt(context, "notif_important_count", important);
        PreferenceUtil.putInt(context, "notif_unimportant_count", unimportant);
    }

    public void reset() {
        PreferenceUtil.putInt(context, "notif_important_count", 0);
    }

    public void resetUnimportantCount() {
        PreferenceUtil.putInt(context, "notif_unimportant_count", 0);
    }
}
