/*
 * Runs the sheet where a reader buys chapters of a book in batches. onCreate stores the reading
 * position and book ids from the launching intent. It also restores the panel's collapsed state
 * and the cached coin and voucher balances, then starts tasks that load book pricing and the batch
 * list. addDefaultBatches brackets that list with a single-chapter entry and a remaining-chapters
 * entry. Tapping an entry stores it as selectedBatch and requests its price. The pay button then
 * acts on payMode, while click handlers swap the config, choose and message panels by visibility.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.event.BatchBuyClickEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;
import com.sollalix.zhuishushenqi.util.PayDialog;
import com.sollalix.zhuishushenqi.util.ReadPrefs;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class NewBatchUIActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
  String batchNote;
  boolean batchFlag;
  private ListView chapterListView;
  private View chapterEmptyLayout;
  private View chapterBackLayout;
  private View explainEmptyLayout;
  private View explainBackLayout;
  private LinearLayout switchLayout;
  private FrameLayout moreLayout;
  private LinearLayout refreshLayout;
  private View configLayout;
  private View configMsgLayout;
  private View chooseLayout;
  private View msgLayout;
  private View configEmptyLayout;
  TextView chapterText;
  private TextView switchText;
  private TextView explainText;
  private ImageView switchImage;
  private TextView goToTaskText;
  TextView chapterLeftText;
  TextView chapterNumText;
  TextView chapterRightText;
  TextView totalBanText;
  TextView discountText;
  TextView discountTypeText;
  TextView discountBanText;
  TextView discountVoucherLeftText;
  TextView discountVoucherTagText;
  TextView discountVoucherText;
  TextView banText;
  CheckBox autoBuyCheck;
  TextView payLeftText;
  TextView payBanText;
  Button payButton;
  /**
   * The tier thresholds and discounts are read only by addDefaultBatches, to pick the discount of
   * the remaining-chapters entry.
   */
  int tierOneChapters;
  float tierOneDiscount;
  int tierTwoChapters;
  float tierTwoDiscount;
  int tierThreeChapters;
  float tierThreeDiscount;
  int currentChapter;
  int totalChapters;
  /**
   * Stays -1 until onCreate sets it to totalChapters minus currentChapter.
   */
  int remainingChapters = -1;
  /**
   * At -1 the pay button falls into the default branch and does nothing.
   */
  int payMode = -1;
  /**
   * Stays -1 until a clickable list entry is tapped, and is then passed to getBatchLabel for the
   * purchase analytics label.
   */
  int selectedIndex = -1;
  String bookId;
  String tocId;
  boolean needPay;
  boolean canUseFreeBuy;
  String whereFrom;
  private boolean layoutCollapsed = false;
  com.sollalix.zhuishushenqi.adapter.BatchAdapter chapterAdapter;
  int cornBalance;
  int voucherBalance;
  int batchCount;
  Account account;
  BatchResponse.Batch selectedBatch;
  int pendingState = 0;
  /**
   * Keeps the last label getBatchLabel produced, so an index outside 0 to 4 returns the previous
   * label, or an empty string if none was set.
   */
  private String batchLabel = "";

  // Puts the "this chapter" entry first and the "remaining chapters" entry last, discounted by tier.
  static void addDefaultBatches(NewBatchUIActivity activity, List list)
  {
    // The "本章" entry has zero discount and is inserted at index 0, so it comes before whatever the
    // list already holds.
    BatchResponse.Batch currentBatch = new BatchResponse.Batch();
    currentBatch.setDiscount(0.0F);
    currentBatch.setNum("本章");
    currentBatch.setCanClick(true);
    list.add(0, currentBatch);
    BatchResponse.Batch remainingBatch = new BatchResponse.Batch();
    // Example: with currentChapter 5 and totalChapters 21 this is 16.
    int remaining = activity.totalChapters - activity.currentChapter;
    // Checked in order, with tiers of 100, 50 and 10 chapters: 120 gets tierOneDiscount, 60 gets
    // tierTwoDiscount (60 >= 50 and 60 < 100) and 20 gets tierThreeDiscount. A count that matches
    // no branch, such as 5, gets no discount set on the entry.
    if (remaining > activity.tierOneChapters)
      remainingBatch.setDiscount(activity.tierOneDiscount);
    else if (remaining >= activity.tierTwoChapters && activity.tierOneChapters > remaining)
      remainingBatch.setDiscount(activity.tierTwoDiscount);
    else if (remaining > activity.tierThreeChapters && activity.tierTwoChapters > remaining)
      remainingBatch.setDiscount(activity.tierThreeDiscount);
    else if (remaining == activity.tierOneChapters)
      remainingBatch.setDiscount(activity.tierOneDiscount);
    else if (remaining == activity.tierThreeChapters)
      remainingBatch.setDiscount(activity.tierThreeDiscount);
    remainingBatch.setCanClick(true);
    // A count of zero or less is still labelled as one remaining chapter. Otherwise 16 becomes
    // "剩余16章", which extractDigits later turns back into "16".
    if (remaining <= 0)
      remainingBatch.setNum("剩余1章");
    else
      remainingBatch.setNum("剩余" + remaining + "章");
    // Appended after the existing entries, so it is always the last item.
    list.add(remainingBatch);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Constants 1 and 1024 are Window.FEATURE_NO_TITLE and
    // WindowManager.LayoutParams.FLAG_FULLSCREEN. The feature request has to come before
    // setContentView.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    setContentView(R.layout.new_reader_page_buy_layout);
    // Both flags are cleared here, so onResume fetches balances from the server only after this
    // screen has sent the user to recharge or to the task center.
    MyApplication.returnedFromRecharge = false;
    MyApplication.fromTaskCenter = false;
    this.account = UserSession.getAccount();
    // Registration on the event bus lasts until onDestroy unregisters it.
    BusProvider.getInstance().register(this);
    this.configLayout = findViewById(R.id.new_buy_config_layout);
    this.chooseLayout = findViewById(R.id.new_buy_choose_layout);
    this.msgLayout = findViewById(R.id.new_buy_msg_layout);
    this.configEmptyLayout = findViewById(R.id.new_buy_config_empty_layout);
    this.chapterText = ((TextView)findViewById(R.id.new_buy_config_chapter_tv));
    this.switchLayout = ((LinearLayout)findViewById(R.id.new_buy_config_switch_layout));
    this.switchText = ((TextView)findViewById(R.id.new_buy_config_switch_tv));
    this.switchImage = ((ImageView)findViewById(R.id.new_buy_config_switch_image));
    this.switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
    this.explainText = ((TextView)findViewById(R.id.new_buy_config_explain_tv));
    this.chapterLeftText = ((TextView)findViewById(R.id.new_buy_config_chapter_left_tv));
    this.chapterNumText = ((TextView)findViewById(R.id.new_buy_config_chapter_num_tv));
    this.chapterRightText = ((TextView)findViewById(R.id.new_buy_config_chapter_right_tv));
    this.totalBanText = ((TextView)findViewById(R.id.new_buy_config_total_ban_tv));
    this.moreLayout = ((FrameLayout)findViewById(R.id.new_buy_config_more_layout));
    this.discountText = ((TextView)findViewById(R.id.new_buy_config_discount_tv));
    this.discountTypeText = ((TextView)findViewById(R.id.new_buy_config_discount_type));
    this.discountBanText = ((TextView)findViewById(R.id.new_buy_config_dis_ban_tv));
    this.discountVoucherLeftText = ((TextView)findViewById(R.id.new_buy_config_dis_vour_left_tv));
    this.discountVoucherTagText = ((TextView)findViewById(R.id.new_buy_config_dis_vour_tag_tv));
    this.discountVoucherText = ((TextView)findViewById(R.id.new_buy_config_dis_vour_tv));
    this.banText = ((TextView)findViewById(R.id.new_buy_config_ban_tv));
    this.refreshLayout = ((LinearLayout)findViewById(R.id.new_buy_config_refersh_layout));
    this.autoBuyCheck = ((CheckBox)findViewById(R.id.new_buy_config_check));
    this.payLeftText = ((TextView)findViewById(R.id.new_buy_config_pay_left_tv));
    this.payBanText = ((TextView)findViewById(R.id.new_buy_config_pay_ban_tv));
    this.payButton = ((Button)findViewById(R.id.new_buy_config_pay_btn));
    this.configMsgLayout = findViewById(R.id.buy_config_msg_layout);
    this.goToTaskText = ((TextView)findViewById(R.id.go_to_task));
    this.configEmptyLayout.setOnClickListener(this);
    this.explainText.setOnClickListener(this);
    this.switchLayout.setOnClickListener(this);
    this.moreLayout.setOnClickListener(this);
    this.refreshLayout.setOnClickListener(this);
    this.autoBuyCheck.setOnClickListener(this);
    this.payButton.setOnClickListener(this);
    this.goToTaskText.setOnClickListener(this);
    // The price lookup uses the bookId stored in ReadPrefs, not the bookId extra read further
    // down.
    new BookPriceTask(this, (byte)0).start(new String[] { ReadPrefs.bookId });
    this.chapterBackLayout = ((LinearLayout)findViewById(R.id.new_buy_chapter_back_layout));
    this.chapterEmptyLayout = findViewById(R.id.new_buy_chapter_empty_layout);
    this.chapterListView = ((ListView)findViewById(R.id.new_buy_chapter_listview));
    // The adapter receives tierThreeChapters as it stands at this moment in onCreate.
    this.chapterAdapter = new com.sollalix.zhuishushenqi.adapter.BatchAdapter(this, LayoutInflater.from(this), this.tierThreeChapters);
    this.chapterListView.setAdapter(this.chapterAdapter);
    this.chapterListView.setOnItemClickListener(this);
    this.chapterEmptyLayout.setOnClickListener(this);
    this.chapterBackLayout.setOnClickListener(this);
    this.explainBackLayout = ((LinearLayout)findViewById(R.id.new_buy_explain_back_layout));
    this.explainEmptyLayout = findViewById(R.id.new_buy_explain_empty_layout);
    this.explainEmptyLayout.setOnClickListener(this);
    this.explainBackLayout.setOnClickListener(this);
    // The collapsed state of the info panel is stored as a preference, so it survives across
    // launches. It defaults to expanded.
    boolean bool = com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(MyApplication.getInstance().getApplicationContext(), "new_batch_pay_layout_state", false);
    this.layoutCollapsed = bool;
    if (bool)
    {
      this.configMsgLayout.setVisibility(8);
      this.switchText.setText("展开");
      this.switchImage.setBackgroundResource(R.drawable.new_buy_layout_open);
    }
    else
    {
      this.configMsgLayout.setVisibility(0);
      this.switchText.setText("收起");
      this.switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
    }
    // Fills cornBalance and voucherBalance from preferences before any remote refresh.
    loadBalances();
    // The extras are shifted by fixed offsets. For example, currentChapterNumber 4 and
    // totalChapterNumber 19 give currentChapter 5 and totalChapters 21.
    this.currentChapter = (1 + getIntent().getIntExtra("currentChapterNumber", 0));
    this.totalChapters = (2 + getIntent().getIntExtra("totalChapterNumber", 0));
    this.bookId = getIntent().getStringExtra("bookId");
    this.tocId = getIntent().getStringExtra("tocID");
    this.needPay = getIntent().getBooleanExtra("needPay", false);
    this.whereFrom = getIntent().getStringExtra("WhereFrom");
    this.canUseFreeBuy = getIntent().getBooleanExtra("CAN_USE_FREE_BUY", false);
    // Example: 21 - 5 = 16 remaining chapters.
    this.remainingChapters = (this.totalChapters - this.currentChapter);
    // Starts only after every intent extra and remainingChapters is stored.
    new LoadBatchTask(this, (byte)0).start(new String[0]);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    loadBalances();
    // A remote fetch needs a logged-in account and one of the flags that onCreate cleared and the
    // go_to_task handler sets.
    if ((UserSession.getAccount() != null) && (MyApplication.returnedFromRecharge || MyApplication.fromTaskCenter))
      new BalanceFetchTask(this, this).start(new String[] { UserSession.getAccount().getToken() });
  }

  private void loadBalances()
  {
    // Both balances default to 0 when no value is cached.
    this.cornBalance = com.arcsoft.hpay100.util.PreferenceUtil.getInt((Context)this, "user_corn_balance", 0);
    this.voucherBalance = com.arcsoft.hpay100.util.PreferenceUtil.getInt((Context)this, "user_voucher_balance", 0);
  }

  static String extractDigits(String paramString)
  {
    // Drops every non-digit character. For example, "剩余16章" gives "16", and a label with no digits
    // gives an empty string.
    return Pattern.compile("[^0-9]").matcher(paramString).replaceAll("").trim();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.go_to_task:
    {
      // fromTaskCenter is set before the task center starts, so onResume refreshes the balances
      // when the user comes back.
      Intent localIntent = new Intent(this, TaskCenterActivity.class);
      MyApplication.fromTaskCenter = true;
      com.umeng.a.b.a(this, "buy_book_free_click");
      startActivity(localIntent);
      break;
    }
    // The three empty areas around the sheet close it, and the two back rows return to the config
    // panel.
    case R.id.new_buy_chapter_empty_layout:
      finish();
      overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
      break;
    case R.id.new_buy_chapter_back_layout:
      this.configLayout.setVisibility(0);
      this.chooseLayout.setVisibility(8);
      break;
    case R.id.new_buy_explain_empty_layout:
      finish();
      overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
      break;
    case R.id.new_buy_explain_back_layout:
      this.configLayout.setVisibility(0);
      this.msgLayout.setVisibility(8);
      break;
    case R.id.new_buy_config_empty_layout:
      finish();
      overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
      break;
    // Each toggle writes the new collapsed state to the same preference that onCreate reads.
    case R.id.new_buy_config_switch_layout:
      if (this.layoutCollapsed)
      {
        this.configMsgLayout.setVisibility(0);
        this.layoutCollapsed = false;
        com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this, "new_batch_pay_layout_state", false);
        this.switchText.setText("收起");
        this.switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
      }
      else
      {
        com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this, "new_batch_pay_layout_state", true);
        this.configMsgLayout.setVisibility(8);
        this.switchText.setText("展开");
        this.switchImage.setBackgroundResource(R.drawable.new_buy_layout_open);
        this.layoutCollapsed = true;
      }
      break;
    case R.id.new_buy_config_explain_tv:
      this.configLayout.setVisibility(8);
      this.msgLayout.setVisibility(0);
      break;
    case R.id.new_buy_config_more_layout:
      this.configLayout.setVisibility(8);
      this.chooseLayout.setVisibility(0);
      break;
    // A manual balance refresh happens only for a logged-in account and sends its token.
    case R.id.new_buy_config_refersh_layout:
      if (UserSession.getAccount() != null)
        new BalanceFetchTask(this, this).start(new String[] { UserSession.getAccount().getToken() });
      break;
    case R.id.new_buy_config_check:
      // Checking the box shows an explanatory dialog and saves the choice. The key ends with
      // ReadPrefs.userKey, so each user has a separate auto-buy setting.
      if (this.autoBuyCheck.isChecked())
      {
        new uk.me.lewisdeane.ldialogs.h(this).a(true).a(R.string.auto_buy_chapter_prompt_title).b(R.string.auto_buy_chapter_prompt_content).a(getString(R.string.confrim_str), new DismissDialogListener(this)).b();
        com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this, "auto_buy_chapter" + ReadPrefs.userKey, this.autoBuyCheck.isChecked());
        break;
      }
      com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this, "auto_buy_chapter" + ReadPrefs.userKey, false);
      break;
    case R.id.new_buy_config_pay_btn:
      // Mode 1 buys the selected batch, mode 2 opens the payment dialog, and mode 3 requests the
      // price again. Each branch returns, so nothing else runs after the switch.
      switch (this.payMode)
      {
      case 1:
        try
        {
          // A failure while posting the event is only printed, so the purchase below still goes
          // ahead.
          BusProvider.getInstance().post(new BatchBuyClickEvent());
        }
        catch (Exception e1)
        {
          e1.printStackTrace();
        }
        // Nothing is bought or reported without a selected batch that has a label.
        if (selectedBatch != null && selectedBatch.getNum() != null)
        {
          // The task arguments are token, book id, toc id, currentChapter followed by the
          // no_obj_str resource, and a chapter count. The count is "1" for "本章" and otherwise the
          // digits of the label.
          if (selectedBatch.getNum().equals("本章"))
          {
            if (account.getToken() != null && bookId != null && tocId != null)
            {
              new BatchPayTask(this, this).start(new String[] { account.getToken(), bookId, tocId, currentChapter + getString(R.string.no_obj_str), "1" });
              com.umeng.a.b.a(this, "batch_buy_count", getBatchLabel(0));
            }
          }
          else if (account.getToken() != null && bookId != null && tocId != null)
          {
            new BatchPayTask(this, this).start(new String[] { account.getToken(), bookId, tocId, currentChapter + getString(R.string.no_obj_str), extractDigits(selectedBatch.getNum()) });
            com.umeng.a.b.a(this, "batch_buy_count", getBatchLabel(selectedIndex));
          }

          // The report carries the book id, the chapter count in param2 and a fixed "0" in param3.
          HashMap<String, String> map = new HashMap<String, String>();
          map.put("param1", bookId);
          if ("本章".equals(selectedBatch.getNum()))
            map.put("param2", "1");
          else map.put("param2", selectedBatch.getNum().replace("后","").replace("章",""));

          map.put("param3", "0");
          UserSession.reportEvent(this, "38", UserSession.getEventSource(), null, map);
        }
        return;
      case 2:
        new PayDialog(this).show();
        // EnableButtonRunnable runs 2000 ms after the dialog is shown.
        new Handler().postDelayed(new EnableButtonRunnable(this), 2000L);
        return;
      case 3:
        // This rebuilds the same arguments as a purchase, but sends them to BatchPriceTask so only
        // the price is fetched.
        if (selectedBatch != null && selectedBatch.getNum() != null)
        {
          if (selectedBatch.getNum().equals("本章"))
          {
            if ((account.getToken() != null) && (bookId != null) && (tocId != null))
              new BatchPriceTask(this, this).start(new String[] { account.getToken(), bookId, tocId, this.currentChapter + getString(R.string.no_obj_str), "1" });
          }
          else if ((account.getToken() != null) && (bookId != null) && (tocId != null))
          {
            new BatchPriceTask(this, this).start(new String[] { account.getToken(), bookId, tocId, this.currentChapter + getString(R.string.no_obj_str), extractDigits(this.selectedBatch.getNum()) });
          }
        }
        return;
      default:
        return;
      }
    default:
      break;
    }
  }

  /**
   * Maps list positions 0 to 4 to their string resources and caches the result in batchLabel.
   */
  private String getBatchLabel(int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      this.batchLabel = getString(R.string.batch_item_one);
      break;
    case 1:
      this.batchLabel = getString(R.string.batch_item_two);
      break;
    case 2:
      this.batchLabel = getString(R.string.batch_item_three);
      break;
    case 3:
      this.batchLabel = getString(R.string.batch_item_four);
      break;
    case 4:
      this.batchLabel = getString(R.string.batch_item_five);
      break;
    default:
      break;
    }
    return this.batchLabel;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The tapped item is stored even when it cannot be clicked, so a later pay press still sees it
    // as selectedBatch.
    this.selectedBatch = ((BatchResponse.Batch)this.chapterAdapter.getItem(paramInt));
    if (this.selectedBatch == null)
      return;
    if (((BatchResponse.Batch)this.chapterAdapter.getItem(paramInt)).isCanClick())
    {
      // A clickable entry returns the sheet to the config panel and highlights the chosen position
      // in the adapter.
      this.configLayout.setVisibility(0);
      this.chooseLayout.setVisibility(8);
      this.selectedIndex = paramInt;
      this.chapterAdapter.setSelectedPosition(paramInt);
      // The position is remembered only for fixed-size entries. The remaining-chapters entry,
      // whose label contains "剩余", is not stored.
      if (!this.selectedBatch.getNum().contains("剩余"))
        com.arcsoft.hpay100.util.PreferenceUtil.putInt(this, "new_batch_choonse_chatper_position", paramInt);
      com.umeng.a.b.a(this, "batch_item_click_count", "" + paramInt);
    }
    if (!this.selectedBatch.isCanClick())
      return;
    // Requests the price with the same count rule as the pay button: "1" for "本章", otherwise the
    // digits of the label. Nothing is requested without an account token, book id and toc id.
    if (this.selectedBatch.getNum().equals("本章"))
    {
      if ((this.account != null) && (this.account.getToken() != null) && (this.bookId != null) && (this.tocId != null))
        new BatchPriceTask(this, this).start(new String[] { this.account.getToken(), this.bookId, this.tocId, this.currentChapter + getString(R.string.no_obj_str), "1" });
    }
    else if ((this.account != null) && (this.account.getToken() != null) && (this.bookId != null) && (this.tocId != null))
    {
      new BatchPriceTask(this, this).start(new String[] { this.account.getToken(), this.bookId, this.tocId, this.currentChapter + getString(R.string.no_obj_str), extractDigits(this.selectedBatch.getNum()) });
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Unregisters from the bus that onCreate registered with.
    BusProvider.getInstance().unregister(this);
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    // Uses the same slide-down transition as the close areas of the sheet.
    overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
  }
}
