/*
 * Success screen after a monthly subscription opens. It puts the "voucher" count and "price"
 * extras into its labels and starts VoucherTask with the account token. It also sets
 * MyApplication.monthlyOpened and posts MonthlyVoucherEvent. A handler runs DelayedFinishRunnable
 * after 300000 ms (five minutes), and onDestroy clears the handler so the runnable cannot fire
 * after destruction.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.MonthlyVoucherEvent;
import com.sollalix.zhuishushenqi.util.UserSession;

public class OPenMonthlySuccessActivity extends BaseActivity {
  private Handler handler = new DelayHandler(this);
  private String price;
  private Button searchBookButton;
  private TextView priceText;
  private String voucherCount;
  private TextView voucherText;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.month_buy_success_layout);
    setActionBarTitle("开通成功");
    Intent intent = getIntent();
    intent.getIntExtra("month", 0);
    // A missing voucher extra defaults to 0, which displays as "0追书券".
    voucherCount = ("" + intent.getIntExtra("voucher", 0));
    price = intent.getStringExtra("price");
    new VoucherTask(this, this)
            .start(new String[] {UserSession.getAccount().getToken()});
    voucherText = ((TextView)findViewById(R.id.tv_month_suc_send_vour));
    searchBookButton = ((Button)findViewById(R.id.month_suc_search_book_btn));
    priceText = ((TextView) findViewById(R.id.tv_month_suc_vour_price));
    voucherText.setText(voucherCount + "追书券");
    priceText.setText("(价值" + price + "元)");
    searchBookButton.setOnClickListener(new SearchBookClickListener(this));
    MyApplication.monthlyOpened = true;
    handler.postDelayed(new DelayedFinishRunnable(this), 300000);
    BusProvider.getInstance().post(new MonthlyVoucherEvent());
  }

  @Override
  protected void onDestroy() {
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
}
