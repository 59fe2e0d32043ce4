/*
 * Dialog button handler that dismisses the dialog, calls TocReadRecord.deleteByBookId for the
 * host's bookId, and finishes the reader activity without adding the book to the shelf.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.db.TocReadRecord;

// Clear record click listener
final class ClearRecordClickListener implements DialogInterface.OnClickListener {
    private EpubReaderHost owner;

    ClearRecordClickListener(EpubReaderHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TocReadRecord.deleteByBookId(this.owner.bookId);
        this.owner.activity.finish();
    }
}
