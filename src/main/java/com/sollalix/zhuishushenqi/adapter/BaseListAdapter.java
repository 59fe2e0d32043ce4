package com.sollalix.zhuishushenqi.adapter;

import android.widget.BaseAdapter;

/** A list adapter over an array of items. */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private T[] items;

    public void setData(T[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public T getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
