/*
 * Fetches one page of notifications of the fragment's type, plus the unread counts, in the
 * background. On the main thread it merges the page into the fragment's list, then updates the
 * footer, the paging listener and the empty text, and publishes the counts. A start of 0 replaces
 * the list and the new-message count; any other start appends. A failure shows the error hint, and
 * a reply that is not ok goes to the login handling.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.NotifEvent;
import com.sollalix.zhuishushenqi.model.NotificationCount;
import com.sollalix.zhuishushenqi.model.NotificationRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.NotifCounter;

import java.util.Locale;

/**
 * Loads a page of the fragment's notifications (params: the token) from the given position, 0
 * for a fresh list, and the unread counts; a full page lets the end of the list load the next.
 */
final class LoadNotificationsTask extends BaseAsyncTask<String, Void, NotificationRoot> {
    static final int PAGE_SIZE = 20;
    private final NotifFragment fragment;
    private final int start;
    /**
     * Written by doInBackground and read in onPostExecute. If the count request throws, the whole
     * load returns null even though the page arrived.
     */
    private NotificationCount counts;

    /**
     * The byte only selects this constructor, which loads a fresh list from position 0.
     */
    LoadNotificationsTask(NotifFragment fragment, byte unused) {
        this(fragment, 0);
    }

    LoadNotificationsTask(NotifFragment fragment, int start) {
        this.fragment = fragment;
        this.start = start;
    }

    @Override
    protected final NotificationRoot doInBackground(String... params) {
        try {
            // Lowercased with Locale.ROOT so the type string stays the same under locales such as
            // Turkish.
            String type = fragment.getFragmentType().name().toLowerCase(Locale.ROOT);
            NotificationRoot root = fragment.api.getNotifications(params[0], type, start, PAGE_SIZE);
            counts = fragment.api.getNotificationCount(params[0]);
            return root;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(NotificationRoot root) {
        // A fragment detached during the load has no activity, so views and NotifCounter are left
        // untouched.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        fragment.refreshList.onRefreshComplete();
        if (root == null) {
            NotifFragment.showErrorHint(fragment);
            return;
        }
        if (!root.ok) {
            NotifFragment.onLoginRequired(fragment, false);
            return;
        }
        if (start == 0) {
            fragment.notifications.clear();
            fragment.newMsgCount = root.newCount;
        }
        fragment.notifications.addAll(root.notifications);
        fragment.adapter.setItems(fragment.notifications);
        // Only an exactly full page counts as more to come: 20 items show the footer and arm
        // paging, while 7 hide the footer and clear the listener.
        boolean hasMore = root.notifications.size() == PAGE_SIZE;
        fragment.footerView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        fragment.refreshList.setOnLastItemVisibleListener(hasMore ? fragment.refreshListener : null);
        fragment.emptyText.setVisibility(fragment.notifications.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.emptyText.setText("暂无通知");
        if (counts != null && counts.ok) {
            NotifCounter.getInstance(fragment.getActivity()).setCounts(counts.important, counts.unimportant);
            BusProvider.getInstance().post(new NotifEvent());
        }
    }
}
