/*
 * Submits a batch chapter purchase in the background and, when the server accepts it, deducts the
 * spent coins and vouchers from the stored balances. It then records the consumption for two
 * experiment groups, saves the auto-buy choice, posts the bought chapters and their count on the
 * event bus, and closes the purchase screen. doInBackground expects five strings, which are handed
 * unchanged to batchPay. A null or rejected response only shows a failure toast and leaves the
 * screen open.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;

import com.adhoc.adhocsdk.AdhocTracker;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BatchBuyCountEvent;
import com.sollalix.zhuishushenqi.event.BatchBuyChaptersEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.util.ReadPrefs;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.arcsoft.hpay100.util.PreferenceUtil;

final class BatchPayTask extends BaseAsyncTask {
    private NewBatchUIActivity activity;

    public BatchPayTask(NewBatchUIActivity act, Context context) {
        super(context);
        this.activity = act;
    }

    /**
     * Any exception from the config check or the server call is printed and yields null.
     */
    private BatchPayResponse payChapters(String... params) {
        BatchPayResponse response = null;
        try {
            // The V2 form (online config "batch_pay_v2", no free buy) and batchPay are one server
            // call.
            if (AnalyticsHelper.isConfigEnabled(this.context, "batch_pay_v2")) {
                if (!activity.canUseFreeBuy) {
                    ApiClient.init();
                    response = ApiClient.getApi().batchPay(params[0],
                            params[1], params[2],
                            params[3], params[4]);
                } else {
                    ApiClient.init();
                    response = ApiClient.getApi().batchPay(params[0],
                            params[1], params[2],
                            params[3], params[4]);
                }
            } else {
                ApiClient.init();
                response = ApiClient.getApi().batchPay(params[0],
                         params[1], params[2],
                         params[3], params[4]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return payChapters((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object response) {
        BatchPayResponse batchPayResponse = (BatchPayResponse) response;
        super.onPostExecute(batchPayResponse);
        if (batchPayResponse == null || !batchPayResponse.isOk()) {
            ToastUtil.show(activity, activity.getString(R.string.intent_fail_str));
            return;
        }
        // New balances are the activity's in-memory values minus what the server reports as used;
        // for example, 100 coins with 30 used stores 70, while the activity fields themselves stay
        // unchanged.
        PreferenceUtil.putInt(activity, "user_corn_balance", activity.cornBalance - batchPayResponse.getUseCurrency());
        PreferenceUtil.putInt(activity, "user_voucher_balance", activity.voucherBalance - batchPayResponse.getUseVoucher());
        // The tracked cost includes bean vouchers, which are not deducted from any stored balance
        // here.
        int buyCost = (batchPayResponse.getUseCurrency() + batchPayResponse.getUseVoucher()) + batchPayResponse.getUseBeanVoucher();
        if (MyApplication.experimentFlags.contains("3b85f9a4-cac3-4019-99f5-d72c39a25ee0")) {
            AdhocTracker.track("boutiqueTotalConsume", Integer.valueOf(buyCost));
        } else if (MyApplication.experimentFlags.contains("b0761a97-7ef3-4de3-96e1-233ed780a804")) {
            AdhocTracker.track("boutiqueTotalConsume", Integer.valueOf(buyCost));
        }
        // The key carries ReadPrefs.userKey, so the auto-buy choice is kept per user.
        PreferenceUtil.putBoolean(activity, "auto_buy_chapter" + ReadPrefs.userKey, activity.autoBuyCheck.isChecked());
        // With a null chapter list nothing is posted and the screen stays open; an empty list
        // posts only the count, without the success toast.
        if (batchPayResponse.getChapters() != null) {
            if (batchPayResponse.getChapters().size() > 0) {
                ToastUtil.show(activity, activity.getString(R.string.but_success_str));
                try {
                    if (activity.selectedBatch != null) {
                        try {
                            BusProvider.getInstance().post(new BatchBuyChaptersEvent(batchPayResponse.getChapters()));
                            // The count is 1 for the literal "本章" and otherwise the integer parsed
                            // from extractDigits of the batch label; a label that does not parse
                            // throws and is caught by the outer handler.
                            if (activity.selectedBatch.getNum().equals("本章")) {
                                BusProvider.getInstance().post(new BatchBuyCountEvent(1));
                            } else {
                                BusProvider.getInstance().post(new BatchBuyCountEvent(Integer.parseInt(NewBatchUIActivity.extractDigits(activity.selectedBatch.getNum()))));
                            }
                        } catch (Exception e) {
                            if (activity.selectedBatch.getNum().equals("本章")) {
                                BusProvider.getInstance().post(new BatchBuyCountEvent(1));
                            } else {
                                BusProvider.getInstance().post(new BatchBuyCountEvent(Integer.parseInt(NewBatchUIActivity.extractDigits(activity.selectedBatch.getNum()))));
                            }
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else if (activity.selectedBatch != null) {
                try {
                    if (activity.selectedBatch.getNum().equals("本章")) {
                        BusProvider.getInstance().post(new BatchBuyCountEvent(1));
                    } else {
                        BusProvider.getInstance().post(new BatchBuyCountEvent(Integer.parseInt(NewBatchUIActivity.extractDigits(activity.selectedBatch.getNum()))));
                    }
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
            }
            // Reached for both empty and non-empty chapter lists, whatever the event posting did.
            activity.finish();
        }
    }
}
