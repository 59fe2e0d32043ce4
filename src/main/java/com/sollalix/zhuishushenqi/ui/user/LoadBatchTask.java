/*
 * Fetches the batch-purchase levels in the background and, on completion, fills NewBatchUIActivity
 * with them. doInBackground calls fetchBatchInfo. onPostExecute either puts the screen into a
 * retry state, or copies the levels into the activity's tier fields, flags and relabels each
 * level, and hands the list to the chapter adapter. It then preselects one item and starts a
 * BatchPriceTask for it. The preselection comes from a position saved in preferences, or from the
 * activity's whereFrom value when none is saved. The auto-buy box is set after either branch.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Color;
import android.view.View;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse.Batch;
import com.sollalix.zhuishushenqi.util.ReadPrefs;

import java.util.List;

final class LoadBatchTask extends BaseAsyncTask {
	private NewBatchUIActivity activity;

	private LoadBatchTask(NewBatchUIActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	LoadBatchTask(NewBatchUIActivity activity, byte marker) {
		this(activity);
	}

	/**
	 * Any exception, from init or from the request, is printed and turned into null, which
	 * onPostExecute handles like a response that is not ok.
	 */
	private static BatchResponse fetchBatchInfo() {
		BatchResponse localBatchResponse;
		try {
			ApiClient.init();
			localBatchResponse = ApiClient.getInstance().getBatchInfo();
		} catch (Exception localException) {
			localException.printStackTrace();
			localBatchResponse = null;
		}
		return localBatchResponse;
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		BatchResponse response = (BatchResponse) paramObject;
		super.onPostExecute(response);
		// Failure state: the balances are still shown, the totals show error text, the pay button
		// offers a re-fetch, and payMode is set to 3 to mark this path.
		if ((response == null) || (!response.isOk())) {
			this.activity.payBanText.setVisibility(View.VISIBLE);
			activity.discountVoucherText.setText(activity.voucherBalance+"书币");
			activity.banText.setText(activity.cornBalance+"书币");
			activity.totalBanText.setText("章节总额获取失败");
			activity.discountBanText.setText("优惠信息获取失败");
			activity.autoBuyCheck.setChecked(false);
			activity.payBanText.setText("服务器开了一个小差，请重新获取应付金额");
			activity.payBanText.setTextColor(Color.parseColor("#999999"));
			activity.payBanText.setTextSize(13.0F);
			activity.payButton.setText("重新获取");
			activity.payButton.setBackgroundColor(Color.parseColor("#999999"));
			activity.payMode = 3;
		} else {
			// A null level list skips the whole fill-in and selection step; only the auto-buy
			// setting below is applied.
			if (response.getLevels() != null) {
				List localList = response.getLevels();
				if (localList.size() > 0) {
					// The server order is reversed into the tiers: the last element always goes to
					// tier one. For example, with two levels, element 1 becomes tier one and
					// element 0 becomes tier three, and the tier-two fields keep their earlier
					// values.
					switch (localList.size()) {
					default:
						break;
					case 0:
						activity.tierOneChapters = 0;
						activity.tierTwoChapters = 0;
						activity.tierThreeChapters = 0;
						activity.tierOneDiscount = 0.0F;
						activity.tierTwoDiscount = 0.0F;
						activity.tierThreeDiscount = 0.0F;
						break;
					case 1:
						activity.tierOneChapters = Integer
								.parseInt(((Batch) localList.get(0)).getNum());
						activity.tierOneDiscount = ((Batch) localList.get(0))
								.getDiscount();
						break;
					case 2:
						activity.tierOneChapters = Integer
								.parseInt(((Batch) localList.get(1)).getNum());
						activity.tierThreeChapters = Integer.parseInt(((Batch) localList
								.get(0)).getNum());
						activity.tierOneDiscount = ((Batch) localList.get(1))
								.getDiscount();
						activity.tierThreeDiscount = ((Batch) localList.get(0))
								.getDiscount();
						break;
					case 3:
						activity.tierOneChapters = Integer
								.parseInt(((Batch) localList.get(2)).getNum());
						activity.tierTwoChapters = Integer.parseInt(((Batch) localList
								.get(1)).getNum());
						activity.tierThreeChapters = Integer.parseInt(((Batch) localList
								.get(0)).getNum());
						activity.tierOneDiscount = ((Batch) localList.get(2))
								.getDiscount();
						activity.tierTwoDiscount = ((Batch) localList.get(1))
								.getDiscount();
						activity.tierThreeDiscount = ((Batch) localList.get(0))
								.getDiscount();
					}
					// A level is clickable only when more chapters remain than it covers. For
					// example, with 50 remaining, a level of 50 is disabled and a level of 20 is
					// enabled.
					for (int i1 = 0; i1 < localList.size(); i1++) {
						if (activity.remainingChapters > Integer
								.parseInt(((Batch) localList.get(i1)).getNum())) {
							((Batch) localList.get(i1)).setCanClick(true);
						} else {
							((Batch) localList.get(i1)).setCanClick(false);
						}
					}
					// The relabel to "后N章" must come after the parseInt calls above, because a
					// label with those characters could no longer be parsed as an integer.
					for (int x1 = 0; x1 < localList.size(); x1++) {
						((Batch) localList.get(x1))
								.setNum("后"
										+ ((Batch) localList.get(x1)).getNum()
										+ "章");
					}
				}
				NewBatchUIActivity.addDefaultBatches(activity, localList);
				activity.chapterAdapter.setItems(localList);
				activity.chapterAdapter.notifyDataSetChanged();
				int newBatchChoonseChatperPosition = PreferenceUtil.getInt(
						activity, "new_batch_choonse_chatper_position", -1);
				// x is the last index of the list as it stands after addDefaultBatches.
				int x = localList.size() - 1;
				// A non-negative stored value picks that position; -1, the default passed,
				// falls through to the whereFrom choice.
				if (newBatchChoonseChatperPosition >= 0) {
					// With fewer than 100 chapters left, the saved position is ignored and the
					// last item is selected instead.
					if (activity.remainingChapters < 100) {
						activity.selectedBatch = (Batch) activity.chapterAdapter
								.getItem(x);
						activity.chapterAdapter.setSelectedPosition(x);
						// A "本章" item prices a single chapter, so the count sent is "1" and
						// selectedIndex is set to 0. Otherwise the count is taken from the item's
						// label through extractDigits.
						if (activity.selectedBatch.getNum().equals("本章")) {
							if ((activity.account != null)
									&& (activity.account.getToken() != null)
									&& (activity.bookId != null)
									&& (activity.tocId != null)) {
								// The price request arguments, in order, are the token, bookId,
								// tocId, currentChapter with a string resource appended, and the
								// chapter count. The request is started only when the account,
								// token, bookId and tocId are all non-null.
								new BatchPriceTask(activity, activity)
										.start(new String[] {
												activity.account.getToken(),
												activity.bookId,
												activity.tocId,
												activity.currentChapter
														+ activity.getString(R.string.no_obj_str),
												"1" });
								activity.selectedIndex = 0;
							}
						} else if ((activity.account != null)
								&& (activity.account.getToken() != null)
								&& (activity.bookId != null)
								&& (activity.tocId != null)) {
							new BatchPriceTask(activity, activity).start(
									new String[] {
											activity.account.getToken(),
											activity.bookId,
											activity.tocId,
											activity.currentChapter + activity.getString(R.string.no_obj_str),
											NewBatchUIActivity
													.extractDigits(((Batch) activity.chapterAdapter
															.getItem(x))
															.getNum()) });
							activity.selectedIndex = x;
						}
					} else {
						// The saved position is used directly as the adapter index, with no check
						// against the current item count.
						activity.chapterAdapter
								.setSelectedPosition(newBatchChoonseChatperPosition);
						activity.selectedBatch = (Batch) activity.chapterAdapter
								.getItem(newBatchChoonseChatperPosition);
						if (activity.selectedBatch.getNum().equals("本章")) {
							if ((activity.account != null)
									&& (activity.account.getToken() != null)
									&& (activity.bookId != null)
									&& (activity.tocId != null)) {
								new BatchPriceTask(activity, activity)
										.start(new String[] {
												activity.account.getToken(),
												activity.bookId,
												activity.tocId,
												activity.currentChapter
														+ activity.getString(R.string.no_obj_str),
												"1" });
								activity.selectedIndex = 0;
							}
						} else if ((activity.account != null)
								&& (activity.account.getToken() != null)
								&& (activity.bookId != null)
								&& (activity.tocId != null)) {
							new BatchPriceTask(activity, activity)
									.start(new String[] {
											activity.account.getToken(),
											activity.bookId,
											activity.tocId,
											activity.currentChapter
													+ activity.getString(R.string.no_obj_str),
											NewBatchUIActivity
													.extractDigits(((Batch) activity.chapterAdapter
															.getItem(newBatchChoonseChatperPosition))
															.getNum()) });
							activity.selectedIndex = newBatchChoonseChatperPosition;
						}
					}
				} else {
					// no saved choice: preselect a level depending on how the screen was opened
					switch (activity.whereFrom) {
					case "1":
						// The start label depends only on needPay.
						if (activity.needPay) {
							activity.chapterText.setText("从本章开始");
						} else {
							activity.chapterText.setText("从下章开始");
						}
						// With at least 10 chapters left, position 1 is preselected; with fewer,
						// the else path below falls back to the last item, index x.
						if (activity.remainingChapters >= 10) {
							activity.chapterAdapter.setSelectedPosition(1);
							activity.selectedIndex = 1;
							activity.selectedBatch = (Batch) activity.chapterAdapter
									.getItem(1);
							if ((activity.account != null)
									&& (activity.account.getToken() != null)
									&& (activity.bookId != null)
									&& (activity.tocId != null)) {
								new BatchPriceTask(activity, activity)
										.start(new String[] {
												activity.account.getToken(),
												activity.bookId,
												activity.tocId,
												activity.currentChapter
														+ activity.getString(R.string.no_obj_str),
												NewBatchUIActivity
														.extractDigits(((Batch) activity.chapterAdapter
																.getItem(1))
																.getNum()) });
							}
							break;
						}
						activity.selectedIndex = x;
						activity.chapterAdapter
								.setSelectedPosition(activity.selectedIndex);
						activity.selectedBatch = (Batch) activity.chapterAdapter
								.getItem(activity.selectedIndex);
						if ((activity.account != null)
								&& (activity.account.getToken() != null)
								&& (activity.bookId != null)
								&& (activity.tocId != null)) {
							new BatchPriceTask(activity, activity)
									.start(new String[] {
											activity.account.getToken(),
											activity.bookId,
											activity.tocId,
											activity.currentChapter
													+ activity.getString(R.string.no_obj_str),
											NewBatchUIActivity
													.extractDigits(((Batch) activity.chapterAdapter
															.getItem(activity.selectedIndex))
															.getNum()) });
						}
						break;
					// Position 0 is always highlighted, but a price is requested and selectedIndex
					// is set only when that item is "本章".
					case "2":
						activity.chapterAdapter.setSelectedPosition(0);
						activity.selectedBatch = (Batch) activity.chapterAdapter
								.getItem(0);
						if (activity.selectedBatch.getNum().equals("本章")
								&& (activity.account != null)
								&& (activity.account.getToken() != null)
								&& (activity.bookId != null)
								&& (activity.tocId != null)) {
							new BatchPriceTask(activity, activity)
									.start(new String[] {
											activity.account.getToken(),
											activity.bookId,
											activity.tocId,
											activity.currentChapter
													+ activity.getString(R.string.no_obj_str),
											"1" });
							activity.selectedIndex = 0;
						}
						break;
					// Any other whereFrom leaves nothing selected and requests no price.
					default:
						break;
					}
				}
			}
		}
		// Runs after both branches; on failure the box stays cleared as set above, otherwise
		// this value, with true as the passed default, is applied; the key ends with ReadPrefs.userKey.
		boolean autoBuy = PreferenceUtil.getBoolean(this.activity,
				"auto_buy_chapter" + ReadPrefs.userKey, true);
		// The box is checked only when the stored setting is true and the response exists and is
		// ok, so any failure leaves it unchecked.
		activity.autoBuyCheck.setChecked(autoBuy && (response != null) && response.isOk());
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return fetchBatchInfo();
	}
}
