/*
 * Recharge screen. The PaySheetItem list from the "items" extra becomes up to three payment-method
 * tabs. The chosen tab's ChargeType fills the plan list, the buy button label and chargeTypeName.
 * The first item is shown on open, and tab clicks swap in another item's plans while each plan
 * keeps its own selected flag. purchase routes a plan to the AlipayPay, ChargeWxPayStarter or
 * SmsPayStarter starter by chargeTypeName; for "rdopay" it first goes through SmsSendActivity and
 * onActivityResult. Bus registration in onCreate and unregistration in onDestroy bracket the time
 * when PayStartEvent supplies payId and PayFinishEvent reports the outcome.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.adhoc.adhocsdk.AdhocTracker;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.adapter.ChargePlanAdapter;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.PaySheetItem;
import com.sollalix.zhuishushenqi.pay.alipay.AlipayPay;
import com.sollalix.zhuishushenqi.pay.rdo.RdoPay;
import com.sollalix.zhuishushenqi.pay.sms.SmsPayStarter;
import com.sollalix.zhuishushenqi.pay.weixin.ChargeWxPayStarter;
import com.sollalix.zhuishushenqi.ui.user.SmsSendActivity;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewChargeActivity extends BaseActivity implements View.OnClickListener {
  private List<PaySheetItem> items;
  private AlipayPay alipayPay;
  private TextView bSearchText;
  Button buyButton;
  /**
   * Price of the plan last passed to purchase; onPayFinish tracks it as the charged amount when a
   * payment succeeds.
   */
  private float chargePrice;
  private RdoPay rdoPay;
  /**
   * Id from the latest PayStartEvent. While it is null, a failed payment is neither reported nor
   * followed by ChargeResultTask.
   */
  String payId;
  private ListView planList;
  ChargePlanAdapter planAdapter;
  private TextView secondPayText;
  private TextView thirdPayText;
  /**
   * Type string of the ChargeType on display. purchase and updatePayViews branch on it by
   * comparing with "alipay", "weixinpay", "youyifupay" or "rdopay".
   */
  private String chargeTypeName;
  private SmsPayStarter smsPay;
  private TextView smsHint;
  /**
   * -1 is the sentinel for "no rdopay price recorded yet". purchase sets it before opening
   * SmsSendActivity, and onActivityResult reads it.
   */
  private Float smsPrice = -1.0F;
  private ChargeWxPayStarter weixinPay;
  private TextView weixinHint;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.new_charge_layout);
    // Paired with the unregister in onDestroy; between the two, onPayStart and onPayFinish receive
    // bus events.
    BusProvider.getInstance().register(this);
    setActionBarTitle("充值");
    // The extra must be present, because the loop below iterates this list without a null check.
    this.items = ((List) getIntent().getSerializableExtra("items"));
    this.planList = ((ListView) findViewById(R.id.monthly_buy_list_view));
    this.bSearchText = ((TextView) findViewById(R.id.open_pay1));
    this.secondPayText = ((TextView) findViewById(R.id.open_pay2));
    this.thirdPayText = ((TextView) findViewById(R.id.open_pay3));
    this.weixinHint = ((TextView) findViewById(R.id.tv_weixin_show));
    this.smsHint = ((TextView) findViewById(R.id.tv_sms_show));
    this.buyButton = ((Button) findViewById(R.id.bt_open_chager_buy));
    this.bSearchText.setOnClickListener(this);
    this.secondPayText.setOnClickListener(this);
    this.thirdPayText.setOnClickListener(this);
    this.planList.setVerticalScrollBarEnabled(false);
    this.planList.setFastScrollEnabled(false);
    this.planList.setOnItemClickListener(new PlanItemClickListener(this));
    this.buyButton.setOnClickListener(new BuyClickListener(this));
    this.alipayPay = new AlipayPay(this);
    this.weixinPay = new ChargeWxPayStarter(this);
    this.smsPay = new SmsPayStarter(this);
    this.rdoPay = new RdoPay(this);
    // Remote flag that defaults to true; when it is false, an SMS tab (item id 2) is hidden right
    // after it is set up.
    Boolean isSmsFlag = AdhocTracker.getFlag("isSmsFlag", true);
    // i is the 1-based position of the item and picks the tab. Position 1 is open_pay1 with the
    // preselected style; 2 and 3 get the plain style. Items past the third set no tab.
    int i = 1;
    Iterator<PaySheetItem> iterator = this.items.iterator();
    while (iterator.hasNext()) {
      PaySheetItem item = iterator.next();
      // Only the first item fills the plan list; this also creates planAdapter, which onClick
      // relies on later.
      if (i == 1) {
        showChargeType(item.getChargeType());
      }
      Drawable alipayPayImg;
      // The item id picks the label, icon and tag: 0, 1 and 2 give "支付宝", "微信" and "短信". Any other
      // id leaves the tab at position i as laid out, and i still advances. For example, ids [1, 0]
      // make open_pay1 "微信" and open_pay2 "支付宝".
      switch (item.getId()) {
        case 0:
          alipayPayImg = ContextCompat.getDrawable(this, R.drawable.user_monthly_alipay);
          switch (i) {
            case 1:
              this.bSearchText.setText("支付宝");
              this.bSearchText.setTag(Integer.valueOf(0));
              this.bSearchText.setBackgroundResource(R.drawable.user_monthly_text_select);
              this.bSearchText.setCompoundDrawablesWithIntrinsicBounds(null, alipayPayImg, null, null);
              this.bSearchText.setVisibility(0);
              break;
            case 2:
              this.secondPayText.setText("支付宝");
              this.secondPayText.setTag(Integer.valueOf(0));
              this.secondPayText.setBackgroundResource(R.drawable.user_monthly_text);
              this.secondPayText.setCompoundDrawablesWithIntrinsicBounds(null, alipayPayImg, null, null);
              this.secondPayText.setVisibility(0);
              break;
            case 3:
              this.thirdPayText.setText("支付宝");
              this.thirdPayText.setTag(Integer.valueOf(0));
              this.thirdPayText.setBackgroundResource(R.drawable.user_monthly_text);
              this.thirdPayText.setCompoundDrawablesWithIntrinsicBounds(null, alipayPayImg, null, null);
              this.thirdPayText.setVisibility(0);
              break;
          }
          break;
        case 1:
          alipayPayImg = ContextCompat.getDrawable(this, R.drawable.user_montkly_wechat);
          switch (i) {
            case 1:
              this.bSearchText.setText("微信");
              this.bSearchText.setTag(Integer.valueOf(1));
              this.bSearchText.setBackgroundResource(R.drawable.user_monthly_text_select);
              this.bSearchText.setCompoundDrawablesWithIntrinsicBounds(null, alipayPayImg, null, null);
              this.bSearchText.setVisibility(0);
              break;
            case 2:
              this.secondPayText.setText("微信");
              this.secondPayText.setTag(Integer.valueOf(1));
              this.secondPayText.setBackgroundResource(R.drawable.user_monthly_text);
              this.secondPayText.setCompoundDrawablesWithIntrinsicBounds(null, alipayPayImg, null, null);
              this.secondPayText.setVisibility(0);
              break;
            case 3:
              this.thirdPayText.setText("微信");
              this.thirdPayText.setTag(Integer.valueOf(1));
              this.thirdPayText.setBackgroundResource(R.drawable.user_monthly_text);
              this.thirdPayText.setCompoundDrawablesWithIntrinsicBounds(null, alipayPayImg, null, null);
              this.thirdPayText.setVisibility(0);
              break;
          }
          break;
        case 2:
          alipayPayImg = ContextCompat.getDrawable(this, R.drawable.user_monthly_message);
          switch (i) {
            case 1:
              this.bSearchText.setText("短信");
              this.bSearchText.setTag(Integer.valueOf(2));
              this.bSearchText.setBackgroundResource(R.drawable.user_monthly_text_select);
              this.bSearchText.setCompoundDrawablesWithIntrinsicBounds(null, alipayPayImg, null, null);
              this.bSearchText.setVisibility(0);
              if (!isSmsFlag) {
                this.bSearchText.setVisibility(8);
              }
              break;
            case 2:
              this.secondPayText.setText("短信");
              this.secondPayText.setTag(Integer.valueOf(2));
              this.secondPayText.setBackgroundResource(R.drawable.user_monthly_text);
              this.secondPayText.setCompoundDrawablesWithIntrinsicBounds(null, alipayPayImg, null, null);
              this.secondPayText.setVisibility(0);
              if (!isSmsFlag) {
                this.secondPayText.setVisibility(8);
              }
              break;
            case 3:
              this.thirdPayText.setText("短信");
              this.thirdPayText.setTag(Integer.valueOf(2));
              this.thirdPayText.setBackgroundResource(R.drawable.user_monthly_text);
              this.thirdPayText.setCompoundDrawablesWithIntrinsicBounds(null, alipayPayImg, null, null);
              this.thirdPayText.setVisibility(0);
              if (!isSmsFlag) {
                this.thirdPayText.setVisibility(8);
              }
              break;
            default:
          }
          break;
        default:
      }
      i += 1;
    }
  }

  /**
   * Tab n shows items.get(n-1), so tabs follow list order, not item ids. Each branch restyles the
   * three tabs and selects the first plan if none is selected. It then points the adapter, the buy
   * label and the buy tag at the chosen plan. Selected flags live on the ChargePlan objects, so
   * switching back to a tab restores the plan picked there earlier.
   */
  @Override
  public void onClick(View view) {
    try {
      switch (view.getId()) {
        case R.id.open_pay1: {
          this.bSearchText.setBackgroundResource(R.drawable.user_monthly_text_select);
          this.secondPayText.setBackgroundResource(R.drawable.user_monthly_text);
          this.thirdPayText.setBackgroundResource(R.drawable.user_monthly_text);
          ChargeType chargeType = (this.items.get(0)).getChargeType();
          ChargePlan[] plans = chargeType.getPlan();
          if (!hasSelected(plans)) {
            plans[0].setSelect(true);
          }
          this.planAdapter.setPlans(plans);
          this.planAdapter.setPayName(payName(com.arcsoft.hpay100.util.PreferenceUtil.getPayType(chargeType.getType())));
          // The label is payName of the pay type followed by the selected plan's price in
          // parentheses, formatted by UserSession.formatPrice. For pay type 0 it reads
          // "支付宝支付(<price>元)".
          this.buyButton.setText(payName(com.arcsoft.hpay100.util.PreferenceUtil.getPayType(chargeType.getType())) + "(" + UserSession.formatPrice(plans[selectedIndex(plans)].getPrice()) + "元)");
          this.chargeTypeName = chargeType.getType();
          this.buyButton.setTag(plans[(hasSelected(plans)
                  ? selectedIndex(plans) : 0)]);
          break;
        }
        case R.id.open_pay2: {
          this.bSearchText.setBackgroundResource(R.drawable.user_monthly_text);
          this.secondPayText.setBackgroundResource(R.drawable.user_monthly_text_select);
          this.thirdPayText.setBackgroundResource(R.drawable.user_monthly_text);
          ChargeType chargeType = (this.items.get(1)).getChargeType();
          ChargePlan[] plans = chargeType.getPlan();
          if (!hasSelected(plans)) {
            plans[0].setSelect(true);
          }
          this.planAdapter.setPlans(plans);
          this.planAdapter.setPayName(payName(com.arcsoft.hpay100.util.PreferenceUtil.getPayType(chargeType.getType())));
          this.buyButton.setText(payName(com.arcsoft.hpay100.util.PreferenceUtil.getPayType(chargeType.getType())) + "(" + UserSession.formatPrice(plans[selectedIndex(plans)].getPrice()) + "元)");
          this.chargeTypeName = chargeType.getType();
          this.buyButton.setTag(plans[(hasSelected(plans)
                  ? selectedIndex(plans) : 0)]);
          break;
        }
        case R.id.open_pay3: {
          this.bSearchText.setBackgroundResource(R.drawable.user_monthly_text);
          this.secondPayText.setBackgroundResource(R.drawable.user_monthly_text);
          this.thirdPayText.setBackgroundResource(R.drawable.user_monthly_text_select);
          ChargeType chargeType = (this.items.get(2)).getChargeType();
          ChargePlan[] plans = chargeType.getPlan();
          if (!hasSelected(plans)) {
            plans[0].setSelect(true);
          }
          this.planAdapter.setPlans(plans);
          this.planAdapter.setPayName(payName(com.arcsoft.hpay100.util.PreferenceUtil.getPayType(chargeType.getType())));
          this.buyButton.setText(payName(com.arcsoft.hpay100.util.PreferenceUtil.getPayType(chargeType.getType())) + "(" + UserSession.formatPrice(plans[selectedIndex(plans)].getPrice()) + "元)");
          this.chargeTypeName = chargeType.getType();
          this.buyButton.setTag(plans[(hasSelected(plans)
                  ? selectedIndex(plans) : 0)]);
          break;
        }
        default:
      }
      // Runs after whichever tab branch ran, so the list redraws with the new plans and the hint
      // matches the new chargeTypeName.
      this.planAdapter.notifyDataSetChanged();
      updatePayViews();
    } catch (Exception e) {
    }
  }

  /**
   * True when at least one plan is marked selected; an empty array gives false.
   */
  private static boolean hasSelected(ChargePlan[] plan) {
    boolean flag = false;
    for (int i = 0; i < plan.length; i++) {
      if (plan[i].isSelect()) {
        flag = true;
      }
    }
    return flag;
  }

  /**
   * Returns the index of the last selected plan, or 0 when none is selected. Flags [false, true,
   * true] give 2; [false, false] give 0.
   */
  private static int selectedIndex(ChargePlan[] chargePlanOld) {
    int i = 0;
    int j = 0;
    while (j < chargePlanOld.length) {
      if (chargePlanOld[j].isSelect()) {
          i = j;
      }
      j += 1;
    }
    return i;
  }

  /**
   * Starts payment for the given plan on the path named by chargeTypeName, rebuilding that starter
   * first if it is null. A name matching none of the four strings starts nothing but still reaches
   * the final call with the plan's price description.
   */
  public final void purchase(ChargePlan plan) {
    try {
      // Both price copies are written before dispatch, so the success tracking in onPayFinish uses
      // this plan's price.
      MyApplication.lastChargePrice = plan.getPrice();
      this.chargePrice = plan.getPrice();
      if ("alipay".equals(this.chargeTypeName)) {
        if (this.alipayPay == null) {
          this.alipayPay = new AlipayPay(this);
        }
        this.alipayPay.startPay(plan);
      } else if ("weixinpay".equals(this.chargeTypeName)) {
        if (this.weixinPay == null) {
          this.weixinPay = new ChargeWxPayStarter(this);
        }
        this.weixinPay.startChargePay(plan);
      } else if ("youyifupay".equals(this.chargeTypeName)) {
        if (this.smsPay == null) {
          this.smsPay = new SmsPayStarter(this);
        }
        this.smsPay.startPay(plan.getPrice());
      } else if ("rdopay".equals(this.chargeTypeName)) {
        if (this.rdoPay == null) {
          this.rdoPay = new RdoPay(this);
        }
        // The phone number is asked for first; the SMS payment starts in onActivityResult
        Intent intent = new Intent(this, SmsSendActivity.class);
        // smsPrice carries the price across the SmsSendActivity round trip; request code 1001 ties
        // the reply to onActivityResult.
        smsPrice = plan.getPrice();
        intent.putExtra("sms_charge_price", smsPrice);
        intent.putExtra("isfromMonth", false);
        startActivityForResult(intent, 1001);
      }
      com.umeng.a.b.a(this, "charge_money_click", plan.getPriceDsc());
    } catch (Exception e) {
      return;
    }
  }

  @Override
  protected void onDestroy() {
    BusProvider.getInstance().unregister(this);
    // Set every time this screen is destroyed, whether or not a payment finished.
    MyApplication.returnedFromRecharge = true;
    super.onDestroy();
  }

  /**
   * Stores the id of the payment just started; onPayFinish sends it as param2.
   */
  @Subscribe
  public void onPayStart(PayStartEvent event) {
    this.payId = event.getPayId();
  }

  /**
   * On success it reports event "45" with param1 "1" only when chargeOrigin is null, adds
   * chargePrice to the AdhocTracker counters, then finishes. On failure it reports param1 "2" and
   * starts ChargeResultTask if payId is known. It then shows the task-center notice unless the
   * "task_center_notice_dialog" preference is true. "chargerTotalNum" is incremented on both
   * branches.
   */
  @Subscribe
  public void onPayFinish(PayFinishEvent event) {
    try {
      if (event.isSuccess()) {
        if (MyApplication.getInstance().chargeOrigin == null) {
          HashMap<String, String> params = new HashMap<>();
          params.put("param2", payId);
          params.put("param1", "1");
          UserSession.reportEvent(this, "45", UserSession.getUserId(), null, params);
        }
        AdhocTracker.track("chargeTimes", Integer.valueOf(1));
        AdhocTracker.track("totalConsume", Float.valueOf(chargePrice));
        AdhocTracker.track("chargeSuccessTotalNum", Integer.valueOf(1));
        AdhocTracker.track("chargerTotalMoney", Float.valueOf(chargePrice));
        AdhocTracker.track("chargerTotalNum", Integer.valueOf(1));
        finish();
        return;
      } else {
        AdhocTracker.track("chargerTotalNum", Integer.valueOf(1));
        if (this.payId != null) {
          HashMap<String, String> params = new HashMap<>();
          params.put("param2", payId);
          params.put("param1", "2");
          UserSession.reportEvent(this, "45", UserSession.getUserId(), null, params);
          new ChargeResultTask(this, this).start(new Void[0]);
        }
        boolean bool = com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(this, "task_center_notice_dialog", false);
        if (!bool) {
          DialogUtil.showTaskCenterNotice((Activity) this);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Records the type, marks the first plan selected and builds a fresh planAdapter on the list.
   * The buy label and tag are set to that first plan. An empty plan array throws at plans[0], so
   * no adapter is set.
   */
  private void showChargeType(ChargeType chargeType) {
    try {
      this.chargeTypeName = chargeType.getType();
      ChargePlan[] plans = chargeType.getPlan();
      plans[0].setSelect(true);
      this.planAdapter = new ChargePlanAdapter(this);
      this.planAdapter.setPlans(plans);
      this.planAdapter.setPayName(payName(com.arcsoft.hpay100.util.PreferenceUtil.getPayType(chargeType.getType())));
      this.planList.setAdapter(this.planAdapter);
      this.planAdapter.notifyDataSetChanged();
      this.buyButton.setText(payName(com.arcsoft.hpay100.util.PreferenceUtil.getPayType(chargeType.getType())) + "(" + UserSession.formatPrice(plans[0].getPrice()) + "元)");
      this.buyButton.setTag(plans[0]);
      updatePayViews();
    } catch (Exception e) {
      return;
    }
  }

  /**
   * The SMS hint shows for "youyifupay" and "rdopay"; the weixin hint shows for any other type,
   * including null.
   */
  private void updatePayViews() {
    if (!"youyifupay".equals(this.chargeTypeName) && !"rdopay".equals(this.chargeTypeName)) {
      this.smsHint.setVisibility(8);
      this.weixinHint.setVisibility(0);
    } else {
      this.smsHint.setVisibility(0);
      this.weixinHint.setVisibility(8);
    }
  }

  /**
   * Maps pay types 0, 1 and 2 to button labels. Any other value yields the empty string, leaving
   * only the price in the buy label.
   */
  private static String payName(int payType) {
    String str = "";
    switch (payType) {
      case 0:
        str = "支付宝支付";
        break;
      case 1:
        str = "微信支付";
        break;
      case 2:
        str = "短信支付";
        break;
      default:
        break;
    }
    return str;
  }

  /**
   * Only the reply to request 1001 with result code 11001 starts the SMS payment, at smsPrice. If
   * smsPrice is still -1, a retry toast is shown instead.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1001 && resultCode == 11001) {
      if (smsPrice == -1) {
        ToastUtil.show(this, "启动短信支付失败,请重试");
      } else {
        if (smsPay == null) {
          smsPay = new SmsPayStarter(this);
        }
        smsPay.startPay(this.smsPrice);
      }
    }
  }
}
