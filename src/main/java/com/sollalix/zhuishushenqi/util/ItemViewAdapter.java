package com.sollalix.zhuishushenqi.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout. Each row's views are looked up once, in getViewIds() order,
 * and kept in the row's tag; bindData then reaches them by their index in that order.
 */
public abstract class ItemViewAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutRes;
    private List<?> items = new ArrayList<Object>();
    private View[] rowViews;

    public ItemViewAdapter(LayoutInflater inflater, int layoutRes) {
        this.inflater = inflater;
        this.layoutRes = layoutRes;
    }

    protected abstract void bindData(int position, Object item);

    protected abstract int[] getViewIds();

    public void setItems(List<?> items) {
        this.items = items == null ? new ArrayList<Object>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
            int[] ids = getViewIds();
            View[] views = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                views[i] = convertView.findViewById(ids[i]);
            }
            convertView.setTag(views);
        }
        rowViews = (View[]) convertView.getTag();
        bindData(position, getItem(position));
        return convertView;
    }

    /** The view at index idx of getViewIds() in the row being bound. */
    protected <T extends View> T getItemView(int idx, Class<T> type) {
        return type.cast(rowViews[idx]);
    }

    protected void setText(int idx, String text) {
        getItemView(idx, TextView.class).setText(text);
    }

    protected void setGone(int idx, boolean gone) {
        rowViews[idx].setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
