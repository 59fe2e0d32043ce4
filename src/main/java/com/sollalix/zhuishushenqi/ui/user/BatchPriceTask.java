/*
 * Loads the price of the selected chapter batch and lays it out on the batch purchase screen: the
 * chapter range label, the total and discounted prices, the discount rate, the voucher rules, the
 * current balances, and a pay button. The button's payMode is set together with its label: 1 for
 * confirm purchase, 2 for the no-money label and 3 for fetch again. It also pushes the book's
 * price discount to the chapter adapter. The non-empty and empty offer branches render the same
 * fields, but only the first stores realPrice into activity.batchCount and reports analytics
 * events. A realPrice of "0" finally relabels the button for free download.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.text.DecimalFormat;
import java.util.HashMap;

final class BatchPriceTask extends BaseAsyncTask {
    private NewBatchUIActivity activity;

    public BatchPriceTask(NewBatchUIActivity act, Context context) {
        super(context);
        this.activity = act;
    }

    /**
     * Takes five string params in the order getBatchPayPrice expects; any exception is printed and
     * yields null, which onPostExecute treats like a rejected response.
     */
    private static BatchPayPriceResponse fetchBatchPrice(String... params) {
        BatchPayPriceResponse root = null;
        try {
            ApiClient.init();
            root = ApiClient.getApi().getBatchPayPrice(params[0], params[1], params[2], params[3], params[4]);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return root;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchBatchPrice((String[])params);
    }

    @Override
    protected final void onPostExecute(Object response) {
        BatchPayPriceResponse batchPayPriceResponse = (BatchPayPriceResponse) response;
        super.onPostExecute(batchPayPriceResponse);
        // On failure the balances stay visible, auto-buy is unchecked and the button becomes a
        // retry with payMode 3, so the screen can fetch the price again.
        if (batchPayPriceResponse == null || !batchPayPriceResponse.isOk()) {
            activity.payBanText.setVisibility(0);
            activity.discountVoucherText.setText(activity.voucherBalance + "书币");
            activity.banText.setText(activity.cornBalance + "书币");
            activity.totalBanText.setText("章节总额获取失败");
            activity.discountBanText.setText("优惠信息获取失败");
            activity.autoBuyCheck.setChecked(false);
            activity.payBanText.setText("服务器开了一个小差，请重新获取应付金额");
            activity.payBanText.setTextColor(Color.parseColor("#999999"));
            activity.payBanText.setTextSize(13.0f);
            activity.payButton.setText("重新获取");
            activity.payButton.setBackgroundColor(Color.parseColor("#999999"));
            activity.payMode = 3;
            return;
        }
        // The literal 0 passed to setVisibility in this class is View.VISIBLE, and 4 is
        // View.INVISIBLE, which keeps the view's space in the layout.
        activity.payLeftText.setVisibility(0);
        activity.payBanText.setVisibility(0);
        // BalanceFetchTask later reads batchFlag to decide whether to refresh the voucher text.
        activity.batchFlag = batchPayPriceResponse.isAllowVoucher();
        // The adapter discount is applied before the offers check, so it takes effect even when
        // the method returns early on null offers.
        if (batchPayPriceResponse.getBookDiscountInfo() != null) {
            activity.chapterAdapter
                    .setPriceDiscount(batchPayPriceResponse.getBookDiscountInfo().getPriceDiscount(), true);
            activity.chapterAdapter
                    .setPriceDiscountEnabled(batchPayPriceResponse.getBookDiscountInfo().isPriceDiscountEnabled());
            activity.chapterAdapter.notifyDataSetChanged();
        }
        // With null offers, the price, discount and pay button fields keep whatever they showed
        // before.
        if (batchPayPriceResponse.getOffers() == null) {
            return;
        }
        if (batchPayPriceResponse.getOffers().size() > 0) {
            if (activity.selectedBatch != null) {
                // "1" falls through to "2" when the purchase starts at the current chapter
                switch (activity.whereFrom) {
                    // With "1", the next-chapter label is shown only when needPay is false and the
                    // batch is not "本章"; a whereFrom other than "1" or "2" leaves chapterText as
                    // it was.
                    case "1":
                        if (!(activity.needPay || activity.selectedBatch.getNum()
                                .equals("本章"))) {
                            activity.chapterText.setText("从下章开始");
                            break;
                        }
                    case "2":
                        activity.chapterText.setText("从本章开始");
                        break;
                }
                // A batch of "本章", or one whose extracted digits are "1", shows the single label
                // "本章" with both arrow texts invisible; any other batch shows its digits with the
                // arrows visible.
                if (activity.selectedBatch.getNum().equals("本章")
                        || NewBatchUIActivity.extractDigits(
                        activity.selectedBatch.getNum())
                        .equals("1")) {
                    if (activity.selectedBatch.getNum()
                            .equals("本章")) {
                        activity.chapterNumText
                                .setText(activity.selectedBatch
                                        .getNum());
                        activity.chapterLeftText
                                .setVisibility(4);
                        activity.chapterRightText
                                .setVisibility(4);
                    }
                    if (NewBatchUIActivity.extractDigits(
                            activity.selectedBatch.getNum())
                            .equals("1")) {
                        activity.chapterNumText.setText("本章");
                        activity.chapterLeftText.setVisibility(4);
                        activity.chapterRightText.setVisibility(4);
                    }
                } else {
                    activity.chapterNumText
                            .setText(NewBatchUIActivity.extractDigits(activity.selectedBatch.getNum()));
                    activity.chapterLeftText.setVisibility(0);
                    activity.chapterRightText.setVisibility(0);
                }
            }
            // The total shows the raw price string, while payBanText further down shows realPrice,
            // the amount the balances are checked against.
            activity.totalBanText
                    .setText(batchPayPriceResponse.getPrice() + "书币");
            // Discounts within 0.0001 of 0 or of 1 both count as no discount and hide the type
            // label; otherwise the rate is shown in tenths, for example 0.85 × 10 = 8.5, formatted
            // by "##0.0" as "8.5折".
            if (-0.0001f < batchPayPriceResponse.getDiscount()
                    && batchPayPriceResponse.getDiscount() < 0.0001f) {
                activity.discountText.setText("优惠折扣  (无)");
                activity.discountTypeText.setVisibility(View.GONE);
            } else if (Math.abs(batchPayPriceResponse.getDiscount() - 1) < 0.0001f) {
                activity.discountText.setText("优惠折扣  (无)");
                activity.discountTypeText.setVisibility(View.GONE);
            } else {
                DecimalFormat df = new DecimalFormat("##0.0");
                float m = batchPayPriceResponse.getDiscount() * 10.0f;
                activity.discountText.setText(
                        "优惠折扣  (" + df.format(m) + "折)");
                // A null discount type leaves discountTypeText with its previous visibility and
                // text.
                if (batchPayPriceResponse.getDiscountType() != null) {
                    activity.discountTypeText.setVisibility(0);
                    activity.discountTypeText.setText(batchPayPriceResponse.getDiscountType());
                }
            }
            // Price and realPrice arrive as strings and must parse as integers; for example, "100"
            // and "80" show a saving of 20 and set batchCount to 80, the figure BalanceFetchTask
            // compares balances against after a recharge.
            int discountCount = Integer.parseInt(batchPayPriceResponse.getPrice())
                    - (activity.batchCount = Integer.parseInt(batchPayPriceResponse.getRealPrice()));
            activity.discountBanText.setText("优惠" + discountCount + "书币");
            // When vouchers are allowed, the tag is shown only if bean vouchers are not allowed.
            if (batchPayPriceResponse.isAllowVoucher()) {
                // A zero or negative voucher balance is shown as "0书币".
                if (activity.voucherBalance > 0) {
                    activity.discountVoucherText
                            .setText(activity.voucherBalance + "书币");
                } else {
                    activity.discountVoucherText.setText("0书币");
                }
                if (!batchPayPriceResponse.isAllowBeanVoucher()) {
                    activity.discountVoucherTagText.setVisibility(0);
                } else {
                    activity.discountVoucherTagText.setVisibility(View.GONE);
                }
            } else {
                // Greying both the voucher label and its value marks the row as unavailable, and
                // the tag is hidden because no voucher kind applies.
                activity.discountVoucherTagText.setVisibility(View.GONE);
                activity.discountVoucherText.setText("本书不支持追书券折扣");
                activity.discountVoucherLeftText
                        .setTextColor(Color.parseColor("#FFdfdfdf"));
                activity.discountVoucherText
                        .setTextColor(Color.parseColor("#FFdfdfdf"));
            }
            // The coin balance shown is the activity's cached value, not re-read from preferences.
            activity.banText.setText(activity.cornBalance + "书币");
            activity.payBanText.setText(
                    batchPayPriceResponse
                            .getRealPrice()
                            + "书币");
            // pendingState is what the user can spend: coins alone when vouchers are barred and
            // coins plus vouchers otherwise; allowing bean vouchers also forces coins plus
            // vouchers, and the bean-voucher balance itself is never added.
            if (!batchPayPriceResponse.isAllowVoucher()) {
                activity.pendingState = activity.cornBalance;
            } else {
                activity.pendingState = activity.cornBalance + activity.voucherBalance;
            }
            if (batchPayPriceResponse.isAllowBeanVoucher()) {
                activity.pendingState = activity.cornBalance + activity.voucherBalance;
            }
            // Example: 50 coins, 40 vouchers and a realPrice of 80 with vouchers allowed give 90 ≥
            // 80 and payMode 1; with vouchers barred, 50 < 80 gives payMode 2.
            if (activity.pendingState >= Integer.parseInt(batchPayPriceResponse.getRealPrice())) {
                activity.payButton.setText("确认购买");
                activity.payButton.setBackgroundColor(
                        Color.parseColor("#FFE40C0C"));
                activity.payMode = 1;
                // Event "37" is reported with the book id and param2 "1" here and "0" in the else
                // branch, which also sends event "43" with param1 "1".
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", activity.bookId);
                map.put("param2", "1");
                UserSession.reportEvent(activity,
                        "37",
                        UserSession.getEventSource(),
                        null, map);
            } else {
                // R.string.no_money_str is the same label BalanceFetchTask sets when balances fall
                // short after a recharge.
                activity.payButton.setText(R.string.no_money_str);
                activity.payButton.setBackgroundColor(
                        Color.parseColor("#FFEF801D"));
                activity.payMode = 2;
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", activity.bookId);
                map.put("param2", "0");
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("param1", "1");
                UserSession.reportEvent(activity,
                        "37",
                        UserSession.getEventSource(),
                        null,
                        map);
                UserSession.reportEvent(activity,
                        "43",
                        UserSession.getEventSource(),
                        null, map2);
            }
        } else {
            // Reached when offers is an empty list; it renders the same fields as the branch above
            // but leaves activity.batchCount unchanged and sends no events.
            if (activity.selectedBatch != null) {
                // "1" falls through to "2" when the purchase starts at the current chapter
                switch (activity.whereFrom) {
                    case "1":
                        if (!(activity.needPay || activity.selectedBatch.getNum()
                                .equals("本章"))) {
                            activity.chapterText.setText("从下章开始");
                            break;
                        }
                    case "2":
                        activity.chapterText.setText("从本章开始");
                        break;
                }
                if (activity.selectedBatch.getNum().equals("本章")
                        || NewBatchUIActivity.extractDigits(
                        activity.selectedBatch.getNum())
                        .equals("1")) {
                    if (activity.selectedBatch.getNum()
                            .equals("本章")) {
                        activity.chapterNumText
                                .setText(activity.selectedBatch
                                        .getNum());
                        activity.chapterLeftText
                                .setVisibility(4);
                        activity.chapterRightText
                                .setVisibility(4);
                    }
                    if (NewBatchUIActivity.extractDigits(
                            activity.selectedBatch.getNum())
                            .equals("1")) {
                        activity.chapterNumText.setText("本章");
                        activity.chapterLeftText.setVisibility(4);
                        activity.chapterRightText.setVisibility(4);
                    }
                } else {
                    activity.chapterNumText
                            .setText(NewBatchUIActivity.extractDigits(activity.selectedBatch.getNum()));
                    activity.chapterLeftText.setVisibility(0);
                    activity.chapterRightText.setVisibility(0);
                }
            }
            activity.totalBanText
                    .setText(batchPayPriceResponse.getPrice() + "书币");
            if (-0.0001f < batchPayPriceResponse.getDiscount()
                    && batchPayPriceResponse.getDiscount() < 0.0001f) {
                activity.discountText.setText("优惠折扣  (无)");
                activity.discountTypeText.setVisibility(View.GONE);
            } else if (Math.abs(batchPayPriceResponse.getDiscount() - 1) < 0.0001f) {
                activity.discountText.setText("优惠折扣  (无)");
                activity.discountTypeText.setVisibility(View.GONE);
            } else {
                DecimalFormat df = new DecimalFormat("##0.0");
                float m = batchPayPriceResponse.getDiscount() * 10.0f;
                activity.discountText.setText(
                        "优惠折扣  (" + df.format(m) + "折)");
                if (batchPayPriceResponse.getDiscountType() != null) {
                    activity.discountTypeText.setVisibility(View.VISIBLE);
                    activity.discountTypeText.setText(batchPayPriceResponse.getDiscountType());
                }
            }
            int discountCount = Integer.parseInt(batchPayPriceResponse.getPrice())
                    - Integer.parseInt(batchPayPriceResponse.getRealPrice());
            activity.discountBanText.setText("优惠" + discountCount + "书币");
            if (batchPayPriceResponse.isAllowVoucher()) {
                if (batchPayPriceResponse.isAllowBeanVoucher()) {
                    activity.discountVoucherTagText.setVisibility(View.GONE);
                } else {
                    activity.discountVoucherTagText.setVisibility(0);
                }
                if (activity.voucherBalance > 0) {
                    activity.discountVoucherText
                            .setText(activity.voucherBalance + "书币");
                } else {
                    activity.discountVoucherText.setText("0书币");
                }
            } else {
                activity.discountVoucherTagText.setVisibility(View.GONE);
                activity.discountVoucherText.setText("本书不支持追书券折扣");
                activity.discountVoucherLeftText
                        .setTextColor(Color.parseColor("#FFdfdfdf"));
                activity.discountVoucherText
                        .setTextColor(Color.parseColor("#FFdfdfdf"));
            }
            activity.banText.setText(activity.cornBalance + "书币");
            activity.payBanText.setText(
                    batchPayPriceResponse
                            .getRealPrice()
                            + "书币");
            // Affordability here follows the same pendingState rule, without the event reports.
            if (!batchPayPriceResponse.isAllowVoucher()) {
                activity.pendingState = activity.cornBalance;
            } else {
                activity.pendingState = activity.cornBalance + activity.voucherBalance;
            }
            if (batchPayPriceResponse.isAllowBeanVoucher()) {
                activity.pendingState = activity.cornBalance + activity.voucherBalance;
            }
            if (activity.pendingState >= Integer.parseInt(batchPayPriceResponse.getRealPrice())) {
                activity.payButton.setText("确认购买");
                activity.payButton.setBackgroundColor(
                        Color.parseColor("#FFE40C0C"));
                activity.payMode = 1;
            } else {
                activity.payButton.setText(R.string.no_money_str);
                activity.payButton.setBackgroundColor(
                        Color.parseColor("#FFEF801D"));
                activity.payMode = 2;
            }
        }
        // Runs after either offers branch, so a realPrice of "0" overrides the button label while
        // payMode stays as just set.
        try {
            if (batchPayPriceResponse.getRealPrice().equals("0")) {
            	activity.payButton
                .setText("免费下载");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
