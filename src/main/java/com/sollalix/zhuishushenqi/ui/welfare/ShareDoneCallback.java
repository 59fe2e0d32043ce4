/*
 * A ShareCallback that reports the fl-dayShare task on a completed share.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.Activity;

final class ShareDoneCallback extends ShareCallback {
    ShareDoneCallback(Activity activity) {
        super(activity);
    }
}
