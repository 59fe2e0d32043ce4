/*
 * Routes a price quote answer to the purchase screen's static handler. A failure is passed on as a
 * null response, so that handler deals with both cases in one place.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;

/** A price quote arrived (or failed, which offers a retry). */
final class BatchOptionsCallback implements ImageLoadCallback {
    private final CartoonBatchUIActivity activity;

    BatchOptionsCallback(CartoonBatchUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        CartoonBatchUIActivity.onBatchPriceResult(activity, (BatchPayPriceResponse) result);
    }

    @Override
    public void onFailure(Object result) {
        CartoonBatchUIActivity.onBatchPriceResult(activity, null);
    }
}
