/*
 * Receives a batch-pay price result off the UI thread and posts any non-null BatchPayPriceResponse
 * to the reader's activity UI thread for display; null results and failures are dropped.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;

final class BatchPayPriceCallback implements ImageLoadCallback {

	final BuyPageView reader;

	BatchPayPriceCallback(BuyPageView reader) {
		this.reader = reader;
	}

	@Override
	public final void onSuccess(Object resp) {
		if (resp != null) {
			final BatchPayPriceResponse batchPayPriceResponse = (BatchPayPriceResponse) resp;
			reader.activity.runOnUiThread(new BatchPayPriceUiRunnable(this, batchPayPriceResponse));
		}
	}

	@Override
	public final void onFailure(Object resp) {
	}
}
