package com.sollalix.zhuishushenqi.reader.cartoon;

/** The retry button of the load-failed overlay was tapped. */
interface ReloadCallback {

    void onRetry();
}
