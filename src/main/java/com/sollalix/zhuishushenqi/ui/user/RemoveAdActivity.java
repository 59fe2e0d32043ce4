/*
 * Shows the remove-ad plans in a vertical RecyclerView fed by planAdapter, plus a share row
 * handled by RemoveAdClickListener. VipPlanTask is started in onCreate. showContent and showError
 * end the loading state: the first shows the plan list, the second shows the error view.
 * PurchaseVipTask uses this activity for its toasts and for the charge dialog.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

/**
 * Remove ads: the plans on sale, each bought with coins, and sharing as the other way.
 */
public class RemoveAdActivity extends BaseActivity {
    VipPlanAdapter planAdapter;
    private RecyclerView planList;
    private View loadingView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ad);
        setActionBarTitle("去广告");
        planList = (RecyclerView) findViewById(R.id.remove_ad_plans);
        loadingView = findViewById(R.id.pb_loading);
        errorView = findViewById(R.id.remove_ad_error);
        planList.setLayoutManager(new LinearLayoutManager(this));
        planAdapter = new VipPlanAdapter(this);
        planList.setAdapter(planAdapter);
        findViewById(R.id.remove_ad_share).setOnClickListener(new RemoveAdClickListener(this));
        // The task is started with no parameters.
        new VipPlanTask(this, (byte) 0).start();
    }

    final void showContent() {
        loadingView.setVisibility(View.GONE);
        // Also hides the error view, so calling this after showError fully switches to the list.
        errorView.setVisibility(View.GONE);
        planList.setVisibility(View.VISIBLE);
    }

    /**
     * The plan list's visibility is left as it was.
     */
    final void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
}
