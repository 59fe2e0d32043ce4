package com.sollalix.zhuishushenqi.callback;

/** The outcome of a load: the loaded object (a bitmap, a response) or the failed one. */
public interface ImageLoadCallback {

    void onSuccess(Object result);

    void onFailure(Object result);
}
