/*
 * Opens a tapped notification's link in the monthly web screen, titled with the notification's
 * title.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.ui.user.OpenMonthWebActivity;

/** A notification row: opens the page it links to, if it has one. */
final class NotifItemClickListener implements AdapterView.OnItemClickListener {
    private NotifFragment fragment;

    NotifItemClickListener(NotifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views first. Subtracting them gives the index into
        // notifications: position 1 with one header is item 0.
        int index = position - fragment.listView.getHeaderViewsCount();
        // Taps on headers or the footer fall outside the list and do nothing.
        if (index < 0 || index >= fragment.notifications.size()) {
            return;
        }
        NotificationItem item = fragment.notifications.get(index);
        if (item.getLink() != null) {
            fragment.startActivity(OpenMonthWebActivity.createIntent(fragment.getActivity(), item.getTitle(), item.getLink()));
        }
    }
}
