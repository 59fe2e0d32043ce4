package com.sollalix.zhuishushenqi.api.pay;

import com.sollalix.zhuishushenqi.api.ApiCall;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

/** The pay calls of the EPUB buy page, answered on the main thread. */
public final class PayApi {
    private static final PayApi INSTANCE = new PayApi();

    public static PayApi getInstance() {
        return INSTANCE;
    }

    /** The user's coins and vouchers (PayBalance). */
    public void getBalance(final String token, ImageLoadCallback callback) {
        ApiCall.run(() -> ApiClient.getApi().getPayBalance(token, false), callback);
    }

    /** The price (BatchPayPriceResponse) of count chapters of a table of contents from chapter start. */
    public void getBatchPayPrice(final String token, final String bookId, final String tocId, final String start, final String count,
            ImageLoadCallback callback) {
        ApiCall.run(() -> ApiClient.getApi().getBatchPayPrice(token, bookId, tocId, start, count), callback);
    }

    /** Buys them (BatchPayResponse with the keys, or the code BALANCE_NOT_ENOUGH). */
    public void batchPay(final String token, final String bookId, final String tocId, final String start, final String count,
            ImageLoadCallback callback) {
        ApiCall.run(() -> ApiClient.getApi().batchPay(token, bookId, tocId, start, count), callback);
    }
}
