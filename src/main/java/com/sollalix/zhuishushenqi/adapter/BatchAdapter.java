package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.spriteapp.fasterreader.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The batch-purchase levels ("本章", "后N章", "剩余N章"), each with its discount; the chosen one is
 * marked and levels that cannot be bought are greyed. The book's own discount note shows on the
 * first level, its price discount on levels without one of their own when it is enabled.
 */
public class BatchAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<BatchResponse.Batch> items = new ArrayList<>();
    private int selectedPosition = -1;
    private String discountText;
    private float priceDiscount;
    private boolean priceDiscountEnabled;

    /** The last argument (the smallest level's size when made) is not needed to show the levels. */
    public BatchAdapter(Context context, LayoutInflater inflater, int smallestLevel) {
        this.inflater = inflater;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setDiscountText(String text) {
        discountText = text;
        notifyDataSetChanged();
    }

    public void setPriceDiscount(float discount, boolean refresh) {
        priceDiscount = discount;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void setPriceDiscountEnabled(boolean enabled) {
        priceDiscountEnabled = enabled;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.list_item_batch, parent, false);
        BatchResponse.Batch batch = items.get(position);
        TextView num = (TextView) view.findViewById(R.id.batch_num);
        TextView discount = (TextView) view.findViewById(R.id.batch_discount);
        num.setText(batch.getNum());
        float rate = batch.getDiscount() > 0 ? batch.getDiscount() : priceDiscountEnabled ? priceDiscount : 0;
        String note = rate > 0 && rate < 1 ? new DecimalFormat("##0.0").format(rate * 10) + "折" : "";
        discount.setText(position == 0 && discountText != null ? discountText : note);
        num.setTextColor(batch.isCanClick() ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        view.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FFE5E5") : Color.WHITE);
        return view;
    }
}
