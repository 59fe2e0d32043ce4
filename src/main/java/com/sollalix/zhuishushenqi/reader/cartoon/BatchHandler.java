/*
 * A Handler bound to the main looper that adds no message handling of its own.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.os.Handler;

/** The purchase screen's handler. */
final class BatchHandler extends Handler {

    BatchHandler(CartoonBatchUIActivity activity) {
        super(android.os.Looper.getMainLooper());
    }
}
