/*
 * Lists the charge records as one-line text rows and opens ChargeActivity for the record tapped.
 * onCreate starts the balance task with the token, and each onResume calls the retry listener,
 * which tapping the error view also calls. PayChargeLoadTask hands its result to showRecords,
 * which either shows the error view or rebuilds the rows. The records array is kept alongside the
 * rows so that a clicked position maps to its record id.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.PayChargeRecord;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.TimeUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.widget.OnRetryListener;

/**
 * Charge records, with the balance synced to the stored prefs; a record opens its charge page.
 */
public class PayChargeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    PayChargeLoadTask loadTask;
    View loadingView;
    String token;
    private View errorView;
    private ListView listView;
    /**
     * Starts empty and is replaced only by a successful answer, so it always matches the rows on
     * screen and a position can index it.
     */
    private PayChargeRecord.Record[] records = new PayChargeRecord.Record[0];
    private final OnRetryListener retryListener = new PayChargeRetryListener(this);

    public static Intent createIntent(Context context, String token) {
        return new Intent(context, PayChargeActivity.class).putExtra("token", token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_charge);
        setActionBarTitle("充值记录");
        token = getIntent().getStringExtra("token");
        loadingView = findViewById(R.id.pb_loading);
        errorView = findViewById(R.id.pay_charge_error);
        listView = (ListView) findViewById(R.id.pay_charge_list);
        listView.setOnItemClickListener(this);
        // Tapping the error view retries the same way onResume does.
        errorView.setOnClickListener(view -> retryListener.onRetry());
        // The balance query takes the token as its only parameter.
        new PayChargeBalanceTask(this, this, null).start(new String[] {token});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return, for example from ChargeActivity, so the list
        // can reflect a payment made in the meantime.
        retryListener.onRetry();
    }

    final void showRecords(PayChargeRecord record) {
        loadingView.setVisibility(View.GONE);
        // Both a null result, meaning the request failed, and a not-ok answer show the error view
        // and leave the previous rows and records untouched.
        errorView.setVisibility(record == null || !record.isOk() ? View.VISIBLE : View.GONE);
        if (record == null || !record.isOk()) {
            return;
        }
        records = record.getRecords();
        String[] rows = new String[records.length];
        for (int i = 0; i < records.length; i++) {
            // Each row reads as date, price formatted by UserSession.formatPrice followed by 元,
            // coins followed by 追书币, then 已到账 if the charge completed or 未支付 if not.
            rows[i] = TimeUtil.formatDate(records[i].getCreated()) + "  " + UserSession.formatPrice(records[i].getPrice()) + "元  "
                    + records[i].getCoins() + "追书币  " + (records[i].isCompleted() ? "已到账" : "未支付");
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes records directly; this works because the plain ListView adds no
        // header rows.
        startActivity(ChargeActivity.createIntent(this, records[position].get_id()));
    }
}
