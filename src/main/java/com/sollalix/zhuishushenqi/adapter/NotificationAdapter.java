package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.util.ItemViewAdapter;

/** Base of the notification lists' adapters; the items are model.NotificationItem. */
public abstract class NotificationAdapter extends ItemViewAdapter {

    protected NotificationAdapter(LayoutInflater inflater, int layoutRes) {
        super(inflater, layoutRes);
    }
}
