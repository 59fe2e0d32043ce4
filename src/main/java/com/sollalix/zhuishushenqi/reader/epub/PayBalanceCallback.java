/*
 * Applies an account balance response to a BuyPageView. It stores the currency and voucher
 * balances on the reader and in preferences, then asks the reader to load the batch pay price.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class PayBalanceCallback implements ImageLoadCallback {
	private BuyPageView reader;
	private boolean showToast;

	PayBalanceCallback(BuyPageView reader, boolean showToast) {
		this.reader = reader;
		this.showToast = showToast;
	}

	@Override
	public final void onSuccess(Object resp) {
		if (resp != null) {
			PayBalance resp2 = (PayBalance) resp;
			reader.currencyBalance = resp2.getBalance();
			reader.voucherBalance = resp2.getVoucherBalance();
			// The combined total is saved alongside each part, so a balance of 50 with 20 in
			// vouchers stores 70, 50 and 20.
			PreferenceUtil.putInt(MyApplication.getInstance(), "user_account_balance", resp2.getBalance() + resp2.getVoucherBalance());
			PreferenceUtil.putInt(MyApplication.getInstance(), "user_corn_balance", reader.currencyBalance);
			PreferenceUtil.putInt(MyApplication.getInstance(), "user_voucher_balance", reader.voucherBalance);
			reader.loadBatchPayPrice();
			// The success toast appears only when requested at construction; a null response
			// always shows the failure toast, while onFailure shows nothing.
			if (showToast) {
				ToastUtil.show(reader.activity, "更新余额成功");
			}
		} else {
			ToastUtil.show(reader.activity, "获取账户余额失败");
		}
	}

	@Override
	public final void onFailure(Object resp) {
	}
}
