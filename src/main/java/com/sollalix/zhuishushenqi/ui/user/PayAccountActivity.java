/*
 * Shows the signed-in account's assets and links to redeeming a code, charging, the charge records
 * and the two voucher lists. onCreate reads the token extra, wires the clicks, registers on the
 * event bus and starts the balance and VIP queries with that token. An AccountUpdateEvent reruns
 * the balance query. A PayStartEvent only stores the pay id; the next onResume, when the user
 * comes back from paying, starts one result query for it and clears the id, so each charge is
 * checked once. The bus registration in onCreate is undone in onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.AccountUpdateEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.UserConvertActivity;
import com.sollalix.zhuishushenqi.util.PayDialog;
import com.squareup.otto.Subscribe;

/**
 * My account: coins, vouchers and bean vouchers, the remove-ad expiry, redeeming a code, and the
 * result check of a charge started from here.
 */
public class PayAccountActivity extends BaseActivity implements View.OnClickListener {
    String token;
    AssetView balanceView;
    AssetView voucherView;
    AssetView beanView;
    TextView vipExpireView;
    /**
     * Set only by onPayStart and cleared by onResume once its query starts; null means no charge
     * is waiting to be checked.
     */
    private String payId;

    public static Intent createIntent(Context context, String token) {
        return new Intent(context, PayAccountActivity.class).putExtra("token", token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account);
        setActionBarTitle("我的账户");
        token = getIntent().getStringExtra("token");
        balanceView = (AssetView) findViewById(R.id.pay_account_balance);
        voucherView = (AssetView) findViewById(R.id.pay_account_voucher);
        beanView = (AssetView) findViewById(R.id.pay_account_bean);
        vipExpireView = (TextView) findViewById(R.id.pay_account_vip_expire);
        findViewById(R.id.pay_account_convert).setOnClickListener(this);
        findViewById(R.id.pay_account_charge).setOnClickListener(this);
        findViewById(R.id.pay_account_records).setOnClickListener(this);
        voucherView.setOnClickListener(this);
        beanView.setOnClickListener(this);
        // Otto delivers events to the @Subscribe methods only while the activity is registered,
        // and it keeps a reference to it until onDestroy unregisters it.
        BusProvider.getInstance().register(this);
        // Both queries take the token as their only parameter, so a null token extra reaches the
        // server as null.
        new BalanceQueryTask(this, this).start(new String[] {token});
        new VipInfoTask(this, this).start(new String[] {token});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a charge: ask the server whether it was paid.
        if (payId != null) {
            new QueryPayResultTask(this, this, "正在查询支付结果...").start(new String[] {payId});
            // Cleared right after the query starts, so a later resume, for example after rotating
            // or returning from another screen, does not check the same charge again.
            payId = null;
        }
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pay_account_convert) {
            startActivity(new Intent(this, UserConvertActivity.class));
        } else if (view.getId() == R.id.pay_account_charge) {
            new PayDialog(this).show();
        } else if (view.getId() == R.id.pay_account_records) {
            startActivity(PayChargeActivity.createIntent(this, token));
        } else {
            // Only the voucher and bean asset views have this listener besides the three rows
            // above, so the voucher view opens the voucher tabs and the bean view opens the
            // bean-voucher tabs.
            startActivity(PayBeanActivity.createIntent(this, view == voucherView));
        }
    }

    @Subscribe
    public void onAccountUpdate(AccountUpdateEvent event) {
        // Reloads the balance with the intent's token, for example after PurchaseVipTask posts
        // this event following a successful purchase.
        new BalanceQueryTask(this, this).start(new String[] {token});
    }

    @Subscribe
    public void onPayStart(PayStartEvent event) {
        // Nothing is queried here; the check waits until the activity resumes.
        payId = event.getPayId();
    }
}
