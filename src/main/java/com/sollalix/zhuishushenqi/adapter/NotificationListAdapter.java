/*
 * Binds notification items into rows showing the title, the content and the send day.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.NotificationItem;

/** Notification rows: title, text and the day it was sent. */
public final class NotificationListAdapter extends NotificationAdapter {

    public NotificationListAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_notification);
    }

    @Override
    protected final void bindData(int position, Object item) {
        NotificationItem notification = (NotificationItem) item;
        setText(0, notification.getTitle());
        setText(1, notification.getContent());
        // Keeps only the first ten characters of the created string, for example the date part of
        // an ISO timestamp. Null shows as empty, but a non-null string shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        setText(2, notification.getCreated() == null ? "" : notification.getCreated().substring(0, 10));
    }

    @Override
    protected final int[] getViewIds() {
        return new int[] { R.id.notif_title, R.id.notif_content, R.id.notif_time };
    }
}
