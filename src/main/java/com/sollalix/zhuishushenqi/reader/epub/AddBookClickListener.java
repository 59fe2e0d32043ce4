/*
 * Dialog button handler that dismisses the dialog, adds the book to the shelf through
 * EpubReaderHost, then finishes the reader activity, in that order.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.DialogInterface;

// Add book click listener
final class AddBookClickListener implements DialogInterface.OnClickListener {
    private EpubReaderHost owner;

    AddBookClickListener(EpubReaderHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.addBookToShelf();
        this.owner.activity.finish();
    }
}
