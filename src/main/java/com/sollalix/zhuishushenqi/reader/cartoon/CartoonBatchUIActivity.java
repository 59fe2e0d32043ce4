/*
 * Runs a bottom purchase panel for comic chapters: it shows the chosen chapter count, price,
 * discount, voucher and coin balances, then buys the chapters and reports the purchase on the
 * event bus. onCreate reads cached balances from preferences and the book, chapter and mode from
 * intent extras, then starts BatchLoadTask. Static helpers take the activity as a parameter and
 * write its package-private fields. onBatchPriceResult fills the panel and sets payState, which
 * onClick reads to pick among buying, recharging and retrying. onBatchPayResult updates the cached
 * balances, posts count and chapter events, and closes the screen.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.sollalix.zhuishushenqi.adapter.BatchAdapter;
import com.sollalix.zhuishushenqi.api.request.BookApi;
import com.sollalix.zhuishushenqi.event.BatchBuyChaptersEvent;
import com.sollalix.zhuishushenqi.event.BatchBuyCountEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ChapterDownloadBoughtEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.util.PayDialog;
import com.sollalix.zhuishushenqi.util.ReadPrefs;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles both its own view clicks and chapter-list row clicks. It is registered on the bus from
 * onCreate until onDestroy.
 */
public class CartoonBatchUIActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout batchMoreLayout;
	CheckBox autoBuyCheck;
	private LinearLayout switchLayout;
	private LinearLayout refreshLayout;
	private TextView switchText;
	TextView voucherText;
	TextView voucherTagText;
	TextView voucherLeftText;
	TextView discountTypeText;
	TextView discountBeanText;
	private TextView explainText;
	TextView chapterNumText;
	TextView chapterLeftText;
	TextView chapterRightText;
	TextView cornBalanceText;
	TextView discountText;
	TextView totalBeanText;
	TextView payLeftText;
	TextView payBalanceText;
	private TextView goToTaskView;
	TextView freeNumberText;
	private ListView chapterListView;
	Button payButton;
	private FrameLayout moreLayout;
	
	private View configLayout;
	private View chooseLayout;
	private View msgLayout;
	private View chapterEmptyLayout;
	private View chapterBackLayout;
	private View explainEmptyLayout;
	private View explainBackLayout;
	private View configEmptyLayout;
	private View configMsgLayout;
	
	/**
	 * Holds -1 until a price result arrives, then 1 when the balance covers the real price, 2 when
	 * it falls short, and 3 when the price request failed. The pay button has no case for -1, so
	 * taps do nothing before a result arrives.
	 */
	int payState = -1;
	
	/**
	 * The three chapter-count thresholds and the matching rates below choose the discount that
	 * addDefaultBatches gives the remaining-chapters entry.
	 */
	int discountLevel1Chapters;
	int discountLevel2Chapters;
	int discountLevel3Chapters;
	
	/**
	 * Set from the intent extra plus one, and sent as the start chapter of each buy request.
	 */
	int currentChapter;
	/**
	 * Set from the intent extra plus two; addDefaultBatches and loadIntentExtras subtract
	 * currentChapter from it to get the remaining count.
	 */
	int totalChapters;
	
	/**
	 * Shown as the free-chapter note and added to downloadNumber in the displayed chapter count.
	 */
	int freeChapterCount;
	
	/**
	 * A value above zero switches both the count text and the bought-chapters event to their
	 * download variants.
	 */
	int downloadNumber;
	
	String bookId;
	int cornBalance;
	int voucherBalance;
	
	// balance usable for this purchase, depending on whether vouchers are allowed
	int availableBalance = 0;
	
	/**
	 * Written only by the non-empty-offers branch of onBatchPriceResult, as a side effect of
	 * working out the saving.
	 */
	int realPrice;
	
	float discountRate1;
	float discountRate2;
	float discountRate3;
	
	boolean allowVoucher;
	
	/**
	 * Comes from the "type" extra. When true, the pay button buys the chapters listed in orders,
	 * and onCreate hides the batch chooser.
	 */
	boolean batchMode;
	BatchResponse.Batch selectedBatch;
	/**
	 * Stays -1 until a clickable row is tapped; it feeds getBatchLabel for the analytics label.
	 */
	int selectedPosition = -1;
	/**
	 * Caches the last label so getBatchLabel can return it for positions it does not map.
	 */
	private String batchLabel = "";
	
	BatchAdapter chapterAdapter;
	String tocId;
	String orders;
	private String whereFrom;
	
	Account account;
	
	/**
	 * Set in loadIntentExtras to totalChapters minus currentChapter; -1 means the extras have not
	 * been read.
	 */
	int remainingChapters = -1;
	
	BatchPayPriceResponse payPriceResponse;
	BatchPayResponse payResponse;
	
	Handler handler = new BatchHandler(this);
	
	/**
	 * Handles a buy result. On success it subtracts the spent currency and vouchers from the
	 * cached balances and stores them, e.g. 500 coins minus 120 used stores 380. It also saves the
	 * auto-buy choice. The screen closes only when the chapter list is present. Any exception is
	 * printed and swallowed.
	 */
	static void onBatchPayResult(CartoonBatchUIActivity activity, BatchPayResponse response) {
		try {
			if (response != null && response.isOk()) {
				com.arcsoft.hpay100.util.PreferenceUtil.putInt(activity, "user_corn_balance", activity.cornBalance - response.getUseCurrency());
				com.arcsoft.hpay100.util.PreferenceUtil.putInt(activity, "user_voucher_balance", activity.voucherBalance - response.getUseVoucher());
				response.getUseCurrency();
				response.getUseVoucher();
				response.getUseBeanVoucher();
				// The auto-buy flag is stored per user by appending ReadPrefs.userKey to the key.
				com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(activity, "auto_buy_chapter" + ReadPrefs.userKey,
						activity.autoBuyCheck.isChecked());
				// A null chapter list leaves the activity open with no events posted, even though
				// the balances were already rewritten.
				if (response.getChapters() != null) {
					if (response.getChapters().size() > 0) {
						ToastUtil.show(activity, activity.getString(R.string.but_success_str));
						if (activity.selectedBatch != null) {
							// Download purchases and reading purchases post different event types
							// with the same chapter list.
							if (activity.downloadNumber > 0) {
								BusProvider.getInstance().post(new ChapterDownloadBoughtEvent(response.getChapters()));
							} else {
								BusProvider.getInstance().post(new BatchBuyChaptersEvent(response.getChapters()));
							}
							// The current-chapter entry counts as one chapter. Any other label
							// counts as its digits, e.g. "剩余12话" gives 12.
							if (activity.selectedBatch.getNum().equals("本话")) {
								BusProvider.getInstance().post(new BatchBuyCountEvent(1));
							} else {
								BusProvider.getInstance().post(
										new BatchBuyCountEvent(Integer.parseInt(extractDigits(activity.selectedBatch.getNum()))));
							}
						}
					} else if (activity.selectedBatch != null) {
						if (activity.selectedBatch.getNum().equals("本话")) {
							BusProvider.getInstance().post(new BatchBuyCountEvent(1));
						} else {
							BusProvider.getInstance().post(
									new BatchBuyCountEvent(Integer.parseInt(extractDigits(activity.selectedBatch.getNum()))));
						}
					}
					activity.finish();
				}
			}
		} catch (Exception fastInstance_e) {
			fastInstance_e.printStackTrace();
		}
	}
	
	/**
	 * The result is handed to a BatchOptionsCallback bound to this activity.
	 */
	static void requestBatchOptions(CartoonBatchUIActivity activity, String bookId, String chapterOrder, String token) {
		BookApi.getInstance().getBatchOptions(bookId, chapterOrder, token, new BatchOptionsCallback(activity));
	}
	
	// adds the "current chapter" entry at the top and the "remaining chapters" entry at the bottom
	static void addDefaultBatches(CartoonBatchUIActivity activity, List list) {
		try {
			// Index 0 always holds the current-chapter entry, with no discount and always
			// clickable.
			BatchResponse.Batch currentBatch = new BatchResponse.Batch();
			currentBatch.setDiscount(0.0F);
			currentBatch.setNum("本话");
			currentBatch.setCanClick(true);
			list.add(0, currentBatch);
			BatchResponse.Batch remainingBatch = new BatchResponse.Batch();
			// For example, 31 total minus 10 current gives 20 remaining.
			int remaining = activity.totalChapters - activity.currentChapter;
			// With thresholds 20, 10 and 5, the branches give these results: 25 picks rate1, 20
			// picks rate1 through the equality branch, 15 and 10 pick rate2, 7 and 5 pick rate3,
			// and 3 matches nothing, so the entry keeps a new Batch's default discount.
			if (remaining > activity.discountLevel1Chapters) {
				remainingBatch.setDiscount(activity.discountRate1);
			} else if (remaining >= activity.discountLevel2Chapters && activity.discountLevel1Chapters > remaining) {
				remainingBatch.setDiscount(activity.discountRate2);
			} else if (remaining > activity.discountLevel3Chapters && activity.discountLevel2Chapters > remaining) {
				remainingBatch.setDiscount(activity.discountRate3);
			} else if (remaining == activity.discountLevel1Chapters) {
				remainingBatch.setDiscount(activity.discountRate1);
			} else if (remaining == activity.discountLevel3Chapters) {
				remainingBatch.setDiscount(activity.discountRate3);
			}
			remainingBatch.setCanClick(true);
			// Zero or negative remaining is labelled as one chapter. Callers read the count back
			// from this label through extractDigits.
			if (remaining <= 0) {
				remainingBatch.setNum("剩余1话");
			} else {
				remainingBatch.setNum("剩余" + remaining + "话");
			}
			// Appended last, so any entries already in the list sit between the two default
			// entries.
			list.add(remainingBatch);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills the panel from a price response. An OK response with offers fills the count, totals,
	 * discount, vouchers, balance and pay button through one of two branches chosen by whether the
	 * offers are empty. An OK response with null offers only reveals the pay row. A failed
	 * response shows error texts and sets payState to 3. Only NumberFormatException is caught, so
	 * the price strings must parse as ints.
	 */
	static void onBatchPriceResult(CartoonBatchUIActivity activity, BatchPayPriceResponse response) {
		try {
			if (response != null && response.isOk()) {
				activity.payLeftText.setVisibility(View.VISIBLE);
				activity.payBalanceText.setVisibility(View.VISIBLE);
				activity.allowVoucher = response.isAllowVoucher();
				if (response.getOffers() != null) {
					if (response.getOffers().size() > 0) {
						if (activity.selectedBatch != null) {
							// A multi-chapter selection is any label other than the
							// current-chapter one whose digits are not exactly "1".
							if (!activity.selectedBatch.getNum().equals("本话")
									&& !extractDigits(activity.selectedBatch.getNum()).equals("1")) {
								if (activity.downloadNumber > 0) {
									// With downloadNumber 8 and freeChapterCount 2, the count
									// shows "10". The second setText replaces the digits set just
									// before it.
									activity.freeNumberText.setText("(" + activity.freeChapterCount + "话免费)");
									activity.chapterLeftText.setVisibility(View.VISIBLE);
									activity.chapterRightText.setVisibility(View.VISIBLE);
									activity.chapterNumText.setText(extractDigits(activity.selectedBatch.getNum()));
									activity.chapterNumText.setText("" + (activity.downloadNumber + activity.freeChapterCount));
								} else {
									activity.chapterNumText.setText(extractDigits(activity.selectedBatch.getNum()));
									activity.chapterLeftText.setVisibility(View.VISIBLE);
									activity.chapterRightText.setVisibility(View.VISIBLE);
								}
							} else {
								// This handles a single chapter. The current-chapter label and a
								// "1" label both show "本话" with the side labels hidden.
								activity.freeNumberText.setText("(" + activity.freeChapterCount + "话免费)");
								if (activity.selectedBatch.getNum().equals("本话")) {
									activity.chapterNumText.setText(activity.selectedBatch.getNum());
									activity.chapterLeftText.setVisibility(View.INVISIBLE);
									activity.chapterRightText.setVisibility(View.INVISIBLE);
								}
								if (extractDigits(activity.selectedBatch.getNum()).equals("1")) {
									activity.chapterNumText.setText("本话");
									activity.chapterLeftText.setVisibility(View.INVISIBLE);
									activity.chapterRightText.setVisibility(View.INVISIBLE);
								}
							}
						} else {
							// With no selection, the count shows downloadNumber alone and the left
							// label becomes "已选".
							activity.chapterNumText.setText("" + activity.downloadNumber);
							activity.freeNumberText.setText("(" + activity.freeChapterCount + "话免费)");
							activity.chapterLeftText.setVisibility(View.VISIBLE);
							activity.chapterLeftText.setText("已选");
							activity.chapterRightText.setVisibility(View.VISIBLE);
						}
						activity.totalBeanText.setText(response.getPrice() + "书币");
						// Discounts within 0.0001 of 0 or of 1 both show as no discount, which
						// absorbs float rounding.
						if (-0.0001F < response.getDiscount() && response.getDiscount() < 0.0001F) {
							activity.discountText.setText("优惠折扣  (无)");
							activity.discountTypeText.setVisibility(View.GONE);
						} else if (Math.abs(response.getDiscount() - 1.0F) < 0.0001F) {
							activity.discountText.setText("优惠折扣  (无)");
							activity.discountTypeText.setVisibility(View.GONE);
						} else {
							// For example, a discount of 0.85 becomes 8.5, and the pattern keeps
							// one decimal, giving "8.5折".
							float discountValue = response.getDiscount() * 10.0F;
							String discountLabel = new DecimalFormat("##0.0").format(discountValue);
							activity.discountText.setText("优惠折扣  (" + discountLabel + "折)");
							if (response.getDiscountType() != null) {
								activity.discountTypeText.setVisibility(View.VISIBLE);
								activity.discountTypeText.setText(response.getDiscountType());
							}
						}
						// Stores realPrice while computing the saving, e.g. a price of 100 and a
						// real price of 85 shows a saving of 15.
						int saved = Integer.parseInt(response.getPrice())
								- (activity.realPrice = Integer.parseInt(response.getRealPrice()));
						activity.discountBeanText.setText("优惠" + saved + "书币");
						if (response.isAllowVoucher()) {
							if (activity.voucherBalance > 0) {
								activity.voucherText.setText(activity.voucherBalance + "书币");
							} else {
								activity.voucherText.setText("0书币");
							}
							// The voucher tag shows only when vouchers are allowed but bean
							// vouchers are not.
							if (!response.isAllowBeanVoucher()) {
								activity.voucherTagText.setVisibility(View.VISIBLE);
							} else {
								activity.voucherTagText.setVisibility(View.GONE);
							}
						} else {
							activity.voucherTagText.setVisibility(View.GONE);
							activity.voucherText.setText("本书不支持追书券折扣");
							activity.voucherLeftText.setTextColor(Color.parseColor("#FFdfdfdf"));
							activity.voucherText.setTextColor(Color.parseColor("#FFdfdfdf"));
						}
						activity.cornBalanceText.setText(activity.cornBalance + "书币");
						activity.payBalanceText.setText(response.getRealPrice() + "书币");
						// Coins alone count when vouchers are disallowed. The bean-voucher flag
						// adds the vouchers back even then.
						if (!response.isAllowVoucher()) {
							activity.availableBalance = activity.cornBalance;
						} else {
							activity.availableBalance = activity.cornBalance + activity.voucherBalance;
						}
						if (response.isAllowBeanVoucher()) {
							activity.availableBalance = activity.cornBalance + activity.voucherBalance;
						}
						// For example, with 50 coins, 40 vouchers and a real price of 80: vouchers
						// allowed gives 90, so payState 1; vouchers and bean vouchers disallowed
						// gives 50, so payState 2.
						if (activity.availableBalance >= Integer.parseInt(response.getRealPrice())) {
							activity.payButton.setText("确认购买");
							activity.payButton.setBackgroundColor(Color.parseColor("#FFE40C0C"));
							activity.payState = 1;
						} else {
							activity.payButton.setText(R.string.no_money_str);
							activity.payButton.setBackgroundColor(Color.parseColor("#FFEF801D"));
							activity.payState = 2;
						}
					} else {
						if (activity.selectedBatch != null) {
							if (!activity.selectedBatch.getNum().equals("本话")
									&& !extractDigits(activity.selectedBatch.getNum()).equals("1")) {
								if (activity.downloadNumber > 0) {
									activity.freeNumberText.setText("(" + activity.freeChapterCount + "话免费)");
									activity.chapterLeftText.setVisibility(View.VISIBLE);
									activity.chapterRightText.setVisibility(View.VISIBLE);
									activity.chapterNumText.setText(extractDigits(activity.selectedBatch.getNum()));
									activity.chapterNumText.setText("" + (activity.downloadNumber + activity.freeChapterCount));
								} else {
									activity.chapterNumText.setText(extractDigits(activity.selectedBatch.getNum()));
									activity.chapterLeftText.setVisibility(View.VISIBLE);
									activity.chapterRightText.setVisibility(View.VISIBLE);
								}
							} else {
								if (activity.selectedBatch.getNum().equals("本话")) {
									activity.chapterNumText.setText("1");
									activity.chapterLeftText.setVisibility(View.VISIBLE);
									activity.chapterRightText.setVisibility(View.VISIBLE);
								}
								if (extractDigits(activity.selectedBatch.getNum()).equals("1")) {
									activity.chapterNumText.setText("本话");
									activity.chapterLeftText.setVisibility(View.INVISIBLE);
									activity.chapterRightText.setVisibility(View.INVISIBLE);
								}
							}
						} else {
							activity.chapterNumText.setText("" + (activity.downloadNumber + activity.freeChapterCount));
							activity.freeNumberText.setText("(" + activity.freeChapterCount + "话免费)");
							activity.chapterLeftText.setVisibility(View.VISIBLE);
							activity.chapterLeftText.setText("已选");
							activity.chapterRightText.setVisibility(View.VISIBLE);
						}
						activity.totalBeanText.setText(response.getPrice() + "书币");
						if (-0.0001F < response.getDiscount() && response.getDiscount() < 0.0001F) {
							activity.discountText.setText("优惠折扣  (无)");
							activity.discountTypeText.setVisibility(View.GONE);
						} else if (Math.abs(response.getDiscount() - 1.0F) < 0.0001F) {
							activity.discountText.setText("优惠折扣  (无)");
							activity.discountTypeText.setVisibility(View.GONE);
						} else {
							float discountValue = response.getDiscount() * 10.0F;
							String discountLabel = new DecimalFormat("##0.0").format(discountValue);
							activity.discountText.setText("优惠折扣  (" + discountLabel + "折)");
							if (response.getDiscountType() != null) {
								activity.discountTypeText.setVisibility(View.VISIBLE);
								activity.discountTypeText.setText(response.getDiscountType());
							}
						}
						// This saving is computed without writing realPrice.
						int saved = Integer.parseInt(response.getPrice()) - Integer.parseInt(response.getRealPrice());
						activity.discountBeanText.setText("优惠" + saved + "书币");
						if (response.isAllowVoucher()) {
							if (response.isAllowBeanVoucher()) {
								activity.voucherTagText.setVisibility(View.GONE);
							} else {
								activity.voucherTagText.setVisibility(View.VISIBLE);
							}
							if (activity.voucherBalance > 0) {
								activity.voucherText.setText(activity.voucherBalance + "书币");
							} else {
								activity.voucherText.setText("0书币");
							}
						} else {
							activity.voucherTagText.setVisibility(View.GONE);
							activity.voucherText.setText("本书不支持追书券折扣");
							activity.voucherLeftText.setTextColor(Color.parseColor("#FFdfdfdf"));
							activity.voucherText.setTextColor(Color.parseColor("#FFdfdfdf"));
						}
						activity.cornBalanceText.setText(activity.cornBalance + "书币");
						activity.payBalanceText.setText(response.getRealPrice() + "书币");
						if (!response.isAllowVoucher()) {
							activity.availableBalance = activity.cornBalance;
						} else {
							activity.availableBalance = activity.cornBalance + activity.voucherBalance;
						}
						if (response.isAllowBeanVoucher()) {
							activity.availableBalance = activity.cornBalance + activity.voucherBalance;
						}
						if (activity.availableBalance >= Integer.parseInt(response.getRealPrice())) {
							activity.payButton.setText("确认购买");
							activity.payButton.setBackgroundColor(Color.parseColor("#FFE40C0C"));
							activity.payState = 1;
						} else {
							activity.payButton.setText(R.string.no_money_str);
							activity.payButton.setBackgroundColor(Color.parseColor("#FFEF801D"));
							activity.payState = 2;
						}
					}
					// Runs after either offers branch. A real price of "0" relabels the button
					// while payState keeps the value the balance comparison gave it.
					try {
						if (response.getRealPrice().equals("0")) {
							activity.payButton.setText("免费下载");
						}
					} catch (Exception fastInstance_e) {
						fastInstance_e.printStackTrace();
					}
				}
			} else {
				activity.payBalanceText.setVisibility(View.VISIBLE);
				activity.voucherText.setText(activity.voucherBalance + "书币");
				activity.cornBalanceText.setText(activity.cornBalance + "书币");
				activity.totalBeanText.setText("章节总额获取失败");
				activity.discountBeanText.setText("优惠信息获取失败");
				activity.autoBuyCheck.setChecked(false);
				activity.payBalanceText.setText("服务器开了一个小差，请重新获取应付金额");
				activity.payBalanceText.setTextColor(Color.parseColor("#999999"));
				activity.payBalanceText.setTextSize(13.0F);
				activity.payButton.setText("重新获取");
				activity.payButton.setBackgroundColor(Color.parseColor("#999999"));
				activity.payState = 3;
			}
		} catch (NumberFormatException fastInstance_e) {
			fastInstance_e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.cartoon_reader_page_buy_layout);
		
		// Clears both static flags; onResume uses fromTaskCenter to decide whether to refresh the
		// balance.
		MyApplication.isCartoonBuyPending = false;
		MyApplication.fromTaskCenter = false;
		account = UserSession.getAccount();
		// Paired with the unregister in onDestroy.
		BusProvider.getInstance().register(this);
		
		configLayout = findViewById(R.id.new_buy_config_layout);
		chooseLayout = findViewById(R.id.new_buy_choose_layout);
		msgLayout = findViewById(R.id.new_buy_msg_layout);
		configEmptyLayout = findViewById(R.id.new_buy_config_empty_layout);
		
		switchLayout = (LinearLayout) findViewById(R.id.new_buy_config_switch_layout);
		switchText = (TextView) findViewById(R.id.new_buy_config_switch_tv);
		switchImage = (ImageView) findViewById(R.id.new_buy_config_switch_image);
		switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
		explainText = (TextView) findViewById(R.id.new_buy_config_explain_tv);
		
		chapterLeftText = (TextView) findViewById(R.id.new_buy_config_chapter_left_tv);
		chapterNumText = (TextView) findViewById(R.id.new_buy_config_chapter_num_tv);
		batchMoreLayout = (LinearLayout) findViewById(R.id.ll_batch_more_select);
		chapterRightText = (TextView) findViewById(R.id.new_buy_config_chapter_right_tv);
		totalBeanText = (TextView) findViewById(R.id.new_buy_config_total_ban_tv);
		
		moreLayout = (FrameLayout) findViewById(R.id.new_buy_config_more_layout);
		discountText = (TextView) findViewById(R.id.new_buy_config_discount_tv);
		discountTypeText = (TextView) findViewById(R.id.new_buy_config_discount_type);
		discountBeanText = (TextView) findViewById(R.id.new_buy_config_dis_ban_tv);
		voucherLeftText = (TextView) findViewById(R.id.new_buy_config_dis_vour_left_tv);
		voucherTagText = (TextView) findViewById(R.id.new_buy_config_dis_vour_tag_tv);
		voucherText = (TextView) findViewById(R.id.new_buy_config_dis_vour_tv);
		cornBalanceText = (TextView) findViewById(R.id.new_buy_config_ban_tv);
		refreshLayout = (LinearLayout) findViewById(R.id.new_buy_config_refersh_layout);
		autoBuyCheck = (CheckBox) findViewById(R.id.new_buy_config_check);
		
		payLeftText = (TextView) findViewById(R.id.new_buy_config_pay_left_tv);
		payBalanceText = (TextView) findViewById(R.id.new_buy_config_pay_ban_tv);
		payButton = (Button) findViewById(R.id.new_buy_config_pay_btn);
		
		configMsgLayout = findViewById(R.id.buy_config_msg_layout);
		goToTaskView = (TextView) findViewById(R.id.go_to_task);
		
		freeNumberText = (TextView) findViewById(R.id.tv_chapter_free_number);
		
		chapterBackLayout = (LinearLayout) findViewById(R.id.new_buy_chapter_back_layout);
		chapterEmptyLayout = findViewById(R.id.new_buy_chapter_empty_layout);
		chapterListView = (ListView) findViewById(R.id.new_buy_chapter_listview);
		explainBackLayout = (LinearLayout) findViewById(R.id.new_buy_explain_back_layout);
		explainEmptyLayout = findViewById(R.id.new_buy_explain_empty_layout);
		
		try {
			configEmptyLayout.setOnClickListener(this);
			explainText.setOnClickListener(this);
			switchLayout.setOnClickListener(this);
			refreshLayout.setOnClickListener(this);
			autoBuyCheck.setOnClickListener(this);
			payButton.setOnClickListener(this);
			goToTaskView.setOnClickListener(this);
			moreLayout.setOnClickListener(this);
			
			// The adapter receives discountLevel3Chapters as it stands at this point in onCreate.
			chapterAdapter = new BatchAdapter(this, LayoutInflater.from(this), discountLevel3Chapters);
			chapterListView.setAdapter(chapterAdapter);
			chapterListView.setOnItemClickListener(this);
			
			chapterEmptyLayout.setOnClickListener(this);
			chapterBackLayout.setOnClickListener(this);
			explainEmptyLayout.setOnClickListener(this);
			explainBackLayout.setOnClickListener(this);
			
			// Restores the saved collapse state. true hides the message block and labels the
			// switch "展开", the same as the toggle in onClick.
			boolean newBatchPayLayoutOpenState = com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(MyApplication.getInstance().getApplicationContext(), "new_batch_pay_layout_state", false);
			expanded = newBatchPayLayoutOpenState;
			if (newBatchPayLayoutOpenState) {
				configMsgLayout.setVisibility(View.GONE);
				switchText.setText("展开");
				switchImage.setBackgroundResource(R.drawable.new_buy_layout_open);
			} else {
				configMsgLayout.setVisibility(View.VISIBLE);
				switchText.setText("收起");
				switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
			}
			
			// Balances and extras must load before batchMode is tested below and before the loader
			// task starts.
			loadBalance();
			loadIntentExtras();
			
			if (batchMode) {
				batchMoreLayout.setVisibility(View.GONE);
				freeNumberText.setVisibility(View.VISIBLE);
				moreLayout.setClickable(false);
			} else {
				batchMoreLayout.setVisibility(View.VISIBLE);
				freeNumberText.setVisibility(View.GONE);
				moreLayout.setClickable(true);
			}
			
			// Starts the loader with no arguments. Any exception earlier in this block skips it
			// along with the remaining setup.
			new BatchLoadTask(this).start(new String[0]);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	
	private ImageView switchImage;
	/**
	 * Whether the panel is collapsed; onCreate sets it from the restored state.
	 */
	private boolean expanded = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		loadBalance();
		// Cached balances reload on every resume. A server refresh happens only for a logged-in
		// user returning from recharge or the task center.
		if (UserSession.getAccount() != null && (MyApplication.returnedFromRecharge || MyApplication.fromTaskCenter)) {
			final BalanceLoadTask balanceLoadTask = new BalanceLoadTask(this, this);
			balanceLoadTask.start(new String[] {UserSession.getAccount().getToken()});
		}
	}	
	
	
	private void loadBalance() {
		// Both balances default to 0 when nothing is cached.
		cornBalance = com.arcsoft.hpay100.util.PreferenceUtil.getInt((Context) this, "user_corn_balance", 0);
		voucherBalance = com.arcsoft.hpay100.util.PreferenceUtil.getInt((Context) this, "user_voucher_balance", 0);
	}
	
	private void loadIntentExtras() {
		try {
			Intent intent = getIntent();
			// Missing extras default to 0, which gives currentChapter 1 and totalChapters 2. An
			// extra of 9 gives chapter 10, and a total extra of 29 gives 31.
			currentChapter = intent.getIntExtra("currentChapterNumber", 0) + 1;
			totalChapters = intent.getIntExtra("totalChapterNumber", 0) + 1 + 1;
			bookId = intent.getStringExtra("bookId");
			tocId = intent.getStringExtra("tocID");
			intent.getBooleanExtra("needPay", false);
			whereFrom = intent.getStringExtra("WhereFrom");
			batchMode = intent.getBooleanExtra("type", false);
			orders = intent.getStringExtra("orders");
			downloadNumber = intent.getIntExtra("downloadNumber", 0);
			freeChapterCount = intent.getIntExtra("freeChapterCount", 0);
			
			// Computed after both counts are read, e.g. 31 minus 10 gives 21.
			remainingChapters = totalChapters - currentChapter;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes every non-digit, e.g. "剩余12话" gives "12", while "本话" gives "", which
	 * Integer.parseInt rejects. For that reason, callers test for the current-chapter label first.
	 */
	static String extractDigits(String str){
		 Pattern pattern = Pattern.compile("[^0-9]");
         Matcher matcher = pattern.matcher(str);
         String tmp = matcher.replaceAll("");
         return tmp.trim();
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Setting fromTaskCenter makes onResume refresh the balance from the server when the user
		// comes back.
		case R.id.go_to_task:
			Intent intent = new Intent(this, TaskCenterActivity.class);
			MyApplication.fromTaskCenter = true;
			com.umeng.a.b.a(this, "buy_book_free_click");
			startActivity(intent);
			break;
		// Tapping outside the panel closes it; the transition override must follow finish to apply
		// to this exit.
		case R.id.new_buy_chapter_empty_layout:
			finish();
			overridePendingTransition(R.anim.new_batch_up,
					R.anim.new_batch_down);
			break;
		// The back areas return from the chooser or explanation view to the purchase view.
		case R.id.new_buy_chapter_back_layout:
			configLayout.setVisibility(View.VISIBLE);
			chooseLayout.setVisibility(View.GONE);
			break;
		case R.id.new_buy_explain_empty_layout:
			finish();
			overridePendingTransition(R.anim.new_batch_up,
					R.anim.new_batch_down);
			break;
		case R.id.new_buy_explain_back_layout:
			configLayout.setVisibility(View.VISIBLE);
			msgLayout.setVisibility(View.GONE);
			break;
		case R.id.new_buy_config_empty_layout:
			finish();
			overridePendingTransition(R.anim.new_batch_up,
					R.anim.new_batch_down);
			break;
		// The toggle stores its new state so the next onCreate restores it.
		case R.id.new_buy_config_switch_layout:
			if (expanded) {
				configMsgLayout.setVisibility(View.VISIBLE);
				expanded = false;
				com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this, "new_batch_pay_layout_state", false);
				switchText.setText("收起");
				switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
				
				
			} else {
				com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this, "new_batch_pay_layout_state", true);
				configMsgLayout.setVisibility(View.GONE);
				switchText.setText("展开");
				switchImage.setBackgroundResource(R.drawable.new_buy_layout_open);
				expanded = true;
			}
			break;
		case R.id.new_buy_config_explain_tv:
			configLayout.setVisibility(View.GONE);
			msgLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.new_buy_config_more_layout:
			configLayout.setVisibility(View.GONE);
			chooseLayout.setVisibility(View.VISIBLE);
			break;
		// Refreshes the balance only when a user is logged in.
		case R.id.new_buy_config_refersh_layout:
			if (UserSession.getAccount() != null) {
				final BalanceLoadTask balanceLoadTask = new BalanceLoadTask(this, this);
				balanceLoadTask.start(new String[] {UserSession.getAccount().getToken()});
			}
			break;
		case R.id.new_buy_config_check:
			// The prompt appears only when auto-buy is switched on. The preference below is
			// written whether it was switched on or off.
			if (autoBuyCheck.isChecked()) {
				new uk.me.lewisdeane.ldialogs.h(this)
				.a(true)
				.a(R.string.auto_buy_chapter_prompt_title)
				.b(R.string.cartoon_auto_buy_chapter_prompt_content)
				.a(getString(R.string.confrim_str),  new AudioBookListItemClickListener(this))
				.b();
				
			}
			com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this, "auto_buy_chapter" + ReadPrefs.userKey, autoBuyCheck.isChecked());
			break;
			
		// Acts according to the payState set by the last price result.
		case R.id.new_buy_config_pay_btn:
			switch (payState) {
			case 1:
				try {
					// PayStartEvent is posted before the buy request goes out.
					BusProvider.getInstance().post(new PayStartEvent());
				} catch (Exception fastInstance_e) {
					fastInstance_e.printStackTrace();
				}
					// Batch mode buys the listed orders; the buy result goes to
					// BatchPayResponseCallback.
					if (batchMode) {//批量购买
						if (account.getToken() != null && this.bookId != null && this.tocId != null) {
							String token = account.getToken();
							String bookId = this.bookId;
							String tocId = this.tocId;
							String orders = this.orders;
							BookApi.getInstance().buyChaptersByOrders(tocId, bookId, orders, token,
									new BatchPayResponseCallback(CartoonBatchUIActivity.this));
						}
					} else {
						// With no selection, nothing is bought. The current-chapter entry buys one
						// chapter, and other entries buy the count held in their label.
						if (selectedBatch == null || selectedBatch.getNum() == null) {
							
						} else if (selectedBatch.getNum().equals("本话")) {
							if (account.getToken() != null && this.bookId != null && this.tocId != null) {
								requestBatchBuy(account.getToken(), this.bookId, this.tocId,
										currentChapter + getString(R.string.no_obj_str), "1");
								com.umeng.a.b.a(this, "batch_buy_count", getBatchLabel(0));
							}
						} else {
							if (account.getToken() != null && this.bookId != null && this.tocId != null) {
								requestBatchBuy(account.getToken(), this.bookId, this.tocId,
										currentChapter + getString(R.string.no_obj_str),
										extractDigits(selectedBatch.getNum()));
								com.umeng.a.b.a(this, "batch_buy_count", getBatchLabel(selectedPosition));
							}
						}
					}
				break;
			case 2:
				// Shows the pay dialog, then posts EnableButtonRunnable to run after 2000 ms.
				new PayDialog(this).show();
				
				new Handler().postDelayed(new EnableButtonRunnable(this), 2000);
				break;
			case 3:
				// The retry repeats the price request that a row tap makes, for the same
				// selection.
				if (selectedBatch == null || selectedBatch.getNum() == null) {
					
				} else if (selectedBatch.getNum().equals("本话")) {
					if (account.getToken() != null && this.bookId != null && this.tocId != null) {
						submitBatchBuy(this.bookId, currentChapter + getString(R.string.no_obj_str), "1", account.getToken(), this.tocId);
					}
				} else {
					if (account.getToken() != null && this.bookId != null && this.tocId != null) {
						submitBatchBuy(this.bookId, currentChapter + getString(R.string.no_obj_str),
								extractDigits(selectedBatch.getNum()), account.getToken(), this.tocId);
					}
				}
				break;
			}
			break;
		}
		
	}

	/**
	 * Maps positions 0 to 4 to string resources. Any other position returns the previous label
	 * unchanged, which starts as "".
	 */
	private String getBatchLabel(int selectedPosition) {
		switch (selectedPosition) {
		case 0:
			batchLabel = getString(R.string.batch_item_one);
			break;
		case 1:
			batchLabel = getString(R.string.batch_item_two);
			break;
		case 2:
			batchLabel = getString(R.string.batch_item_three);
			break;
		case 3:
			batchLabel = getString(R.string.batch_item_four);
			break;
		case 4:
			batchLabel = getString(R.string.batch_item_five);
			break;

		default:
			break;
		}
		return batchLabel;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row becomes selectedBatch even when it is not clickable, but nothing else
		// changes for such a row.
		selectedBatch = (BatchResponse.Batch) chapterAdapter.getItem(position);
		if (selectedBatch != null) {
			if (((BatchResponse.Batch) chapterAdapter.getItem(position)).isCanClick()) {
				configLayout.setVisibility(View.VISIBLE);
				chooseLayout.setVisibility(View.GONE);
				selectedPosition = position;
				
				chapterAdapter.setSelectedPosition(position);
				// The chosen position is saved unless the row is a remaining-chapters entry, i.e.
				// its label contains "剩余".
				if (!selectedBatch.getNum().contains("剩余")) {
					com.arcsoft.hpay100.util.PreferenceUtil.putInt(this, "new_batch_choonse_chatper_position", position);
				}
				com.umeng.a.b.a(this, "batch_item_click_count", position + "");
			} 
			// Each clickable tap immediately requests the price for its chapter count through
			// submitBatchBuy.
			if (selectedBatch.isCanClick()) {
				if (selectedBatch.getNum().equals("本话")) {
					if (account != null && account.getToken() != null && this.bookId != null && this.tocId != null) {
						submitBatchBuy(this.bookId, currentChapter + getString(R.string.no_obj_str),
								"1", account.getToken(), this.tocId);
					}
				} else {
					if (account != null && account.getToken() != null && this.bookId != null && this.tocId != null) {
						submitBatchBuy(this.bookId, currentChapter + getString(R.string.no_obj_str),
								extractDigits(selectedBatch.getNum()), account.getToken(), this.tocId);
					}
				}
			}
		}
		
	}

	/**
	 * This is the request used both by a row tap and by the retry in payState 3. Its result
	 * arrives through BatchOptionsCallback.
	 */
	final void submitBatchBuy(String bookId, String startChapter, String batchNumber, String token, String tocId) {
		BookApi.getInstance().buyChapters(bookId, startChapter, batchNumber, token, tocId,
				new BatchOptionsCallback(this));
	}
	
	/**
	 * Reorders the arguments into BookApi.requestBuy's order, with tocId first; the result goes to
	 * BatchPayResponseCallback.
	 */
	private void requestBatchBuy(String token, String bookId, String tocId, String chapterNumber, String buyChaptersNum) {
		BookApi.getInstance().requestBuy(tocId, bookId, chapterNumber, buyChaptersNum, token, new BatchPayResponseCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering matches the register in onCreate; failures are printed rather than thrown.
		try {
			super.onDestroy();
			BusProvider.getInstance().unregister(this);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		try {
			// Uses the same exit animation as the outside-tap close.
			super.onBackPressed();
			overridePendingTransition(R.anim.new_batch_up,
					R.anim.new_batch_down);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	
	
}
