package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.DialogInterface;

/** "Cancel" of the leave dialog: leaves without adding the book. */
final class H5JsAlertChromeClient implements DialogInterface.OnClickListener {
    private final CartoonReaderActivity activity;

    H5JsAlertChromeClient(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
