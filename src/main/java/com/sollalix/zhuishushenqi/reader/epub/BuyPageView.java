/*
 * Shows a batch chapter purchase page over the epub reader and carries out the purchase. The
 * constructor inflates the page, adds it to the given parent and requests the account balance
 * through PayBalanceCallback. loadBatchPayPrice asks for the price of the range stored by
 * setPayParams. showPrice fills the labels from a price response plus the currencyBalance and
 * voucherBalance fields, which are assigned outside this class. The pay button then either opens
 * PayDialog or sends batchPay with a BuyResultCallback, which calls back into saveChapterKeys and
 * then onPaySucceeded or onPayFailed.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.bm;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.pay.PayApi;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.util.PayDialog;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BuyPageView
  implements View.OnClickListener
{
  /**
   * Obtained by casting the constructor's context, so that context must be an Activity; the pay
   * callbacks use it for runOnUiThread and toasts.
   */
  Activity activity;
  /**
   * Spendable total set by showPrice and compared there with the real price.
   */
  int availableAmount = 0;
  String bookId;
  TextView bookBalanceText;
  ReaderViewListener buyListener;
  private String chapterFrom;
  private String chapterTo;
  private String batchType;
  /**
   * Coin balance, read but never assigned in this class; showPrice displays it and
   * BuyResultCallback subtracts the coins a purchase used from it.
   */
  int currencyBalance;
  TextView discountNumText;
  TextView discountText;
  TextView discountTypeText;
  private Context context;
  TextView totalPriceText;
  private boolean loading = false;
  Button payButton;
  TextView payBanText;
  /**
   * Set by showPrice and read by onClick to choose PayDialog over batchPay. It starts false, so a
   * pay tap before any price has been shown goes straight to batchPay.
   */
  boolean insufficient = false;
  private LinearLayout refreshLayout;
  View rootView;
  private LinearLayout switchLayout;
  TextView voucherLeftText;
  TextView voucherTagText;
  TextView voucherText;
  /**
   * Voucher balance, also assigned outside this class; it is added to availableAmount when the
   * price allows vouchers.
   */
  int voucherBalance;

  /**
   * Leaves every view and the activity null, which is why hide checks rootView.
   */
  public BuyPageView()
  {
  }

  public BuyPageView(Context context, RelativeLayout parentLayout)
  {
    this.context = context;
    this.activity = ((Activity)this.context);
    this.rootView = LayoutInflater.from(context).inflate(R.layout.epub_reader_buy_page_layout, null);
    this.switchLayout = ((LinearLayout)this.rootView.findViewById(R.id.new_buy_config_switch_layout));
    this.totalPriceText = ((TextView)this.rootView.findViewById(R.id.epub_buy_total_price));
    this.discountText = ((TextView)this.rootView.findViewById(R.id.epub_buy_config_discount_tv));
    this.discountTypeText = ((TextView)this.rootView.findViewById(R.id.epub_new_buy_config_discount_type));
    this.discountNumText = ((TextView)this.rootView.findViewById(R.id.epub_buy_price_discount_num));
    this.voucherTagText = ((TextView)this.rootView.findViewById(R.id.epub_new_buy_config_dis_vour_tag_tv));
    this.voucherText = ((TextView)this.rootView.findViewById(R.id.epub_new_buy_config_dis_vour_tv));
    this.voucherLeftText = ((TextView)this.rootView.findViewById(R.id.epub_new_buy_config_dis_vour_left_tv));
    this.bookBalanceText = ((TextView)this.rootView.findViewById(R.id.epub_new_buy_config_ban_tv));
    this.refreshLayout = ((LinearLayout)this.rootView.findViewById(R.id.epub_new_buy_config_refersh_layout));
    this.payBanText = ((TextView)this.rootView.findViewById(R.id.epub_new_buy_config_pay_ban_tv));
    this.payButton = ((Button)this.rootView.findViewById(R.id.epub_new_buy_config_pay_btn));
    this.payButton.setOnClickListener(this);
    this.refreshLayout.setOnClickListener(this);
    // A click listener makes the root clickable, so taps on empty areas of the page end in
    // onClick's default branch instead of reaching the reader underneath.
    this.rootView.setOnClickListener(this);
    this.switchLayout.setOnClickListener(this);
    // Both -1 values are MATCH_PARENT, so the page covers the whole parent layout.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
    parentLayout.addView(this.rootView, layoutParams);
    // Requests the balance at once with refresh off; a tap on the refresh layout repeats the
    // request with refresh on.
    loadPrices(false);
  }

  /**
   * Price and real price must be integer strings, or Integer.parseInt throws partway through and
   * the labels set before that point keep their new text.
   */
  void showPrice(BatchPayPriceResponse response)
  {
    this.totalPriceText.setText(response.getPrice());
    // A discount of 0 or 1 means no discount
    if ((-0.0001F < response.getDiscount()) && (response.getDiscount() < 0.0001F))
    {
      this.discountText.setText("优惠折扣  (无)");
      this.discountTypeText.setVisibility(8);
    }
    else if (Math.abs(response.getDiscount() - 1.0F) < 0.0001F)
    {
      this.discountText.setText("优惠折扣  (无)");
      this.discountTypeText.setVisibility(8);
    }
    else
    {
      // The rate is shown in tenths: a discount of 0.85 becomes 8.5, which "##0.0" formats as
      // "8.5".
      float discount = response.getDiscount() * 10.0F;
      String discountLabel = new DecimalFormat("##0.0").format(discount);
      this.discountText.setText("优惠折扣  (" + discountLabel + "折)");
      // With a null discount type the type label keeps whatever visibility it had before.
      if (response.getDiscountType() != null)
      {
        this.discountTypeText.setVisibility(0);
        this.discountTypeText.setText(response.getDiscountType());
      }
    }
    // The saving is the list price minus the real price; for example "100" and "85" give 15.
    int saved = Integer.parseInt(response.getPrice()) - Integer.parseInt(response.getRealPrice());
    this.discountNumText.setText("优惠" + saved + "书币");
    if (response.isAllowVoucher())
    {
      if (this.voucherBalance > 0)
        this.voucherText.setText(this.voucherBalance + "书币");
      else
        this.voucherText.setText("0书币");
      // The voucher tag appears only when vouchers are allowed but bean vouchers are not.
      if (!response.isAllowBeanVoucher())
        this.voucherTagText.setVisibility(0);
      else
        this.voucherTagText.setVisibility(8);
    }
    else
    {
      this.voucherTagText.setVisibility(8);
      this.voucherText.setText("本书不支持追书券折扣");
      this.voucherLeftText.setTextColor(Color.parseColor("#FFdfdfdf"));
      this.voucherText.setTextColor(Color.parseColor("#FFdfdfdf"));
    }
    this.bookBalanceText.setText(this.currencyBalance + "书币");
    this.payBanText.setText(response.getRealPrice() + "书币");
    // Vouchers count toward the spendable total when either voucher kind is allowed. For example,
    // 50 coins and 40 vouchers give 90 with vouchers and 50 without.
    if (!response.isAllowVoucher())
      this.availableAmount = this.currencyBalance;
    else
      this.availableAmount = this.currencyBalance + this.voucherBalance;
    if (response.isAllowBeanVoucher())
      this.availableAmount = this.currencyBalance + this.voucherBalance;
    // With a real price of 85, a total of 90 enables the confirm state and clears insufficient,
    // while a total of 50 sets insufficient and shows the no-money label.
    if (this.availableAmount >= Integer.parseInt(response.getRealPrice()))
    {
      this.payButton.setText("确认购买");
      this.insufficient = false;
      this.payButton.setBackgroundColor(Color.parseColor("#FFE40C0C"));
    }
    else
    {
      this.payButton.setText(R.string.no_money_str);
      this.insufficient = true;
      this.payButton.setBackgroundColor(Color.parseColor("#FFEF801D"));
    }
  }

  // Stores the keys of the bought chapters by chapter order
  void saveChapterKeys(BatchPayResponse response)
  {
    // A null chapter list writes nothing. The map loaded depends on full access, but the merged
    // map is always passed to saveKeys. An order that already has a key keeps it, and entries that bm.g
    // flags are skipped. A failed write is only printed.
    List<BatchPayResponse.ChaptersBean> chapters = response.getChapters();
    if (chapters != null)
    {
      Map chapterKeys;
      if (UserSession.isMonthlyUser(MyApplication.getInstance()))
        chapterKeys = PreferenceUtil.getMonthlyChapterKeys(this.bookId);
      else
        chapterKeys = PreferenceUtil.getChapterKeys(this.bookId);
      if (chapterKeys == null)
        chapterKeys = new HashMap();
      for (int i = 0; i < chapters.size(); i++)
        if ((!bm.g(chapters.get(i).getKey())) && (!chapterKeys.containsKey(chapters.get(i).getOrder())))
          chapterKeys.put(chapters.get(i).getOrder(), chapters.get(i).getKey());
      try
      {
        PreferenceUtil.saveKeys(this.bookId, (HashMap<Integer, String>) chapterKeys);
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
  }

  /**
   * Because the work goes through runOnUiThread, this method and onPaySucceeded can be called from
   * any thread; the posted HideLoadingOnHide and HideLoadingOnShow tasks do the UI work.
   */
  void onPayFailed()
  {
    this.activity.runOnUiThread(new HideLoadingOnHide(this));
  }

  void onPaySucceeded()
  {
    this.activity.runOnUiThread(new HideLoadingOnShow(this));
  }

  /**
   * Reads the token, bookId and chapter range at call time, so setPayParams must have run first;
   * the response goes to BatchPayPriceCallback.
   */
  void loadBatchPayPrice()
  {
    PayApi.getInstance().getBatchPayPrice(UserSession.getAccount().getToken(), this.bookId, this.chapterFrom, this.chapterTo, this.batchType, new BatchPayPriceCallback(this));
  }

  public final void setPayParams(String bookId, String chapterFrom, String chapterTo, String batchType)
  {
    this.bookId = bookId;
    this.chapterFrom = chapterFrom;
    this.chapterTo = chapterTo;
    this.batchType = batchType;
  }

  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.new_buy_config_switch_layout:
      // Hides the page and notifies the listener if one is set; hide() hides the page without
      // notifying it.
      this.rootView.setVisibility(8);
      if (this.buyListener != null)
        this.buyListener.onHide();
      break;
    case R.id.epub_new_buy_config_refersh_layout:
      loadPrices(true);
      break;
    case R.id.epub_new_buy_config_pay_btn:
      // The flag comes from the last showPrice; when funds are short, PayDialog opens and no
      // purchase is sent.
      if (this.insufficient)
      {
        new PayDialog((Activity)this.context).show();
        break;
      }
      PayApi.getInstance().batchPay(UserSession.getAccount().getToken(), this.bookId, this.chapterFrom, this.chapterTo, this.batchType, new BuyResultCallback(this));
      break;
    default:
      break;
    }
  }

  /**
   * Also works on a page built with the no-argument constructor, whose rootView is null.
   */
  public final void hide()
  {
    if (this.rootView != null)
      this.rootView.setVisibility(8);
  }

  private void loadPrices(boolean refresh)
  {
    PayApi.getInstance().getBalance(UserSession.getAccount().getToken(), new PayBalanceCallback(this, refresh));
  }

  public final void setBuyListener(ReaderViewListener buyListener)
  {
    this.buyListener = buyListener;
  }
}
