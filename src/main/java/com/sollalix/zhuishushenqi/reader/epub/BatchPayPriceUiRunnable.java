/*
 * Runs on the UI thread after BatchPayPriceCallback posts it, and passes the captured price
 * response to the owning BuyPageView's showPrice.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;

final class BatchPayPriceUiRunnable implements Runnable {
	private BatchPayPriceCallback owner;
	private BatchPayPriceResponse response;

	BatchPayPriceUiRunnable(BatchPayPriceCallback owner, BatchPayPriceResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		owner.reader.showPrice(response);
	}
}
