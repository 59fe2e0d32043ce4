package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.util.UserSession;

/**
 * The charge plans of one pay way; the selected plan's row is marked.
 */
public class ChargePlanAdapter extends BaseAdapter {
    private final Context context;
    private ChargePlan[] plans = new ChargePlan[0];
    private String payName;

    public ChargePlanAdapter(Context context) {
        this.context = context;
    }

    public void setPlans(ChargePlan[] plans) {
        this.plans = plans;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    @Override
    public int getCount() {
        return plans.length;
    }

    @Override
    public ChargePlan getItem(int position) {
        return plans[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_charge_plan, parent, false);
        }
        ChargePlan plan = plans[position];
        ((TextView) convertView.findViewById(R.id.charge_plan_desc)).setText(plan.getPriceDsc());
        ((TextView) convertView.findViewById(R.id.charge_plan_price)).setText(UserSession.formatPrice(plan.getPrice()) + "元");
        convertView.setContentDescription(payName);
        convertView.setBackgroundResource(plan.isSelect() ? R.drawable.user_monthly_text_select : R.drawable.user_monthly_text);
        return convertView;
    }
}
