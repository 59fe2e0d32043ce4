package com.sollalix.zhuishushenqi.api.request;

import android.os.Handler;
import android.os.Looper;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

import java.util.concurrent.Callable;

/** Book requests in callback form: each runs off the main thread and answers on it. */
public class BookApi {
    private static final BookApi INSTANCE = new BookApi();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BookApi getInstance() {
        return INSTANCE;
    }

    /** The price of the comic chapters of the given orders. */
    public void getBatchOptions(String bookId, String orders, String token, ImageLoadCallback callback) {
        call(() -> ApiClient.getApi().getCartoonOrdersPrice(token, bookId, orders), callback);
    }

    /** The price of count comic chapters from startChapter (1 is the first). */
    public void buyChapters(String bookId, String startChapter, String count, String token, String tocId, ImageLoadCallback callback) {
        call(() -> ApiClient.getApi().getCartoonBatchPrice(token, bookId, startChapter, count), callback);
    }

    /** Buys count comic chapters from startChapter. */
    public void requestBuy(String tocId, String bookId, String startChapter, String count, String token, ImageLoadCallback callback) {
        call(() -> ApiClient.getApi().cartoonBatchPay(token, bookId, startChapter, count), callback);
    }

    /** Buys the comic chapters of the given orders. */
    public void buyChaptersByOrders(String tocId, String bookId, String orders, String token, ImageLoadCallback callback) {
        call(() -> ApiClient.getApi().cartoonPayOrders(token, bookId, orders), callback);
    }

    private void call(Callable<Object> request, ImageLoadCallback callback) {
        new Thread(() -> {
            try {
                Object result = request.call();
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        }).start();
    }
}
