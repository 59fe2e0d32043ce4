package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.DialogInterface;

/** "Add to shelf" of the leave dialog: adds the book, then leaves. */
final class H5DownloadListener implements DialogInterface.OnClickListener {
    private final CartoonReaderActivity activity;

    H5DownloadListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.addToShelf();
        activity.finish();
    }
}
