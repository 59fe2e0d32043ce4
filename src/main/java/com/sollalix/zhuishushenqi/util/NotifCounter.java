package com.sollalix.zhuishushenqi.util;

import android.content.Context;

import com.arcsoft.hpay100.util.PreferenceUtil;

/**
 * The user's unread notification counts, kept in the preferences: the important ones, cleared when
 * the list is left, and the unimportant ones, which the red dot of their section shows.
 */
public final class NotifCounter {
    private final Context context;

    private NotifCounter(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The counter over the app's preferences (it keeps nothing of its own). */
    public static NotifCounter getInstance(Context context) {
        return new NotifCounter(context);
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
