/*
 * Marks the tapped plan as the only selected one, redraws the list, and rewrites the buy button's
 * label and tag for that plan.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.util.UserSession;

/**
 * Selects the tapped plan; the buy button then shows its price and carries it.
 */
final class PlanItemClickListener implements AdapterView.OnItemClickListener {
    private NewChargeActivity activity;

    PlanItemClickListener(NewChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.planAdapter.getCount(); i++) {
            ((ChargePlan) activity.planAdapter.getItem(i)).setSelect(i == position);
        }
        activity.planAdapter.notifyDataSetChanged();
        ChargePlan plan = (ChargePlan) activity.planAdapter.getItem(position);
        String text = activity.buyButton.getText().toString();
        // Keeps the label text before any earlier price suffix, so "Pay(6元)" becomes "Pay" before
        // the new price is appended.
        String payName = text.contains("(") ? text.substring(0, text.indexOf('(')) : text;
        activity.buyButton.setText(payName + "(" + UserSession.formatPrice(plan.getPrice()) + "元)");
        // BuyClickListener reads this tag to know which plan to purchase.
        activity.buyButton.setTag(plan);
    }
}
