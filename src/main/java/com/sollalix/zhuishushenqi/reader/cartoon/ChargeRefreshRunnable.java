/*
 * Callback for a background chapter fetch: on success only the chapter links are reloaded, and a
 * failure is dropped without touching the reader or the spinner.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

/** A preloaded chapter's page list arrived. */
final class ChargeRefreshRunnable implements ImageLoadCallback {
    private final CartoonReaderActivity activity;

    ChargeRefreshRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.loadChapterLinks();
    }

    @Override
    public void onFailure(Object result) {
    }
}
