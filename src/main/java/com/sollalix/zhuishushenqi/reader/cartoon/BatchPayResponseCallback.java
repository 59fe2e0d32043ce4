/*
 * Takes the purchase request's answer. An ok response goes to the purchase screen's handler, while
 * a null or not-ok response and a failed request all end in the same failure toast.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/** The purchase answered: bought chapters are handed on; a refusal or failure is told. */
final class BatchPayResponseCallback implements ImageLoadCallback {
    private final CartoonBatchUIActivity activity;

    BatchPayResponseCallback(CartoonBatchUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        BatchPayResponse response = (BatchPayResponse) result;
        if (response == null || !response.isOk()) {
            // A refusal is handled as a failure, so it shows the same toast.
            onFailure(result);
        } else {
            CartoonBatchUIActivity.onBatchPayResult(activity, response);
        }
    }

    @Override
    public void onFailure(Object result) {
        ToastUtil.show(activity, "购买失败");
    }
}
