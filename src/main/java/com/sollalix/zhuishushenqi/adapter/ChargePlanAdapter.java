/*
 * Binds one row for each charge plan of a pay way. Each row shows the plan's description and its
 * formatted price in yuan. The row's background marks whether the plan is selected, and every row
 * carries the current pay name.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.Arrays;

/**
 * The charge plans of one pay way; the selected plan's row is marked.
 */
public class ChargePlanAdapter extends ItemViewAdapter {
    private String payName;

    public ChargePlanAdapter(Context context) {
        super(LayoutInflater.from(context), R.layout.list_item_charge_plan);
    }

    public void setPlans(ChargePlan[] plans) {
        // Arrays.asList wraps the array in a fixed-size list, and a null array throws
        // NullPointerException here.
        setItems(Arrays.asList(plans));
    }

    /**
     * This takes effect only on rows bound after the call, so call it before the list is shown or
     * refreshed.
     */
    public void setPayName(String payName) {
        this.payName = payName;
    }

    @Override
    protected int[] getViewIds() {
        return new int[] {R.id.charge_plan_desc, R.id.charge_plan_price};
    }

    @Override
    protected void bindData(int position, Object item) {
        ChargePlan plan = (ChargePlan) item;
        setText(0, plan.getPriceDsc());
        // The formatted price gets the yuan sign appended, for example "6" becomes "6元".
        setText(1, UserSession.formatPrice(plan.getPrice()) + "元");
        // The row is the parent of the description view, which is view 0 of getViewIds.
        View row = (View) getItemView(0, View.class).getParent();
        row.setContentDescription(payName);
        // Background and content description are set on every bind, so a row showing a different
        // plan never keeps the old marking.
        row.setBackgroundResource(plan.isSelect() ? R.drawable.user_monthly_text_select : R.drawable.user_monthly_text);
    }
}
