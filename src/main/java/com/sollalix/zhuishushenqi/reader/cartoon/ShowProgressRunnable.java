/*
 * As a Runnable, makes the cartoon reader's loading spinner visible each time it runs; nothing in
 * it hides the spinner again.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

import com.spriteapp.fasterreader.R;

/** Shows the loading spinner. */
final class ShowProgressRunnable implements Runnable {
    private final CartoonReaderActivity activity;

    ShowProgressRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The view is looked up anew on each run rather than kept in a field.
        activity.findViewById(R.id.cartoon_loading).setVisibility(View.VISIBLE);
    }
}
