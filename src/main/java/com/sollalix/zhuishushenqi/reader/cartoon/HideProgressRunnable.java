/*
 * Runnable that hides the reader's loading view by setting it GONE, so it takes no layout space;
 * ShowProgressRunnable sets the same view back to visible.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.spriteapp.fasterreader.R;

/** Hides the loading spinner. */
final class HideProgressRunnable implements Runnable {
    private final CartoonReaderActivity activity;

    HideProgressRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.cartoon_loading).setVisibility(View.GONE);
    }
}
