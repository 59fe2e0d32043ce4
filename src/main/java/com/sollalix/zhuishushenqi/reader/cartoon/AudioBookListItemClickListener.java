/*
 * Dialog button listener: a click on any of the dialog's buttons only dismisses the dialog and has
 * no other effect on the purchase screen.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.DialogInterface;

/** Closes the auto-buy notice; the choice is already stored. */
final class AudioBookListItemClickListener implements DialogInterface.OnClickListener {
    private final CartoonBatchUIActivity activity;

    AudioBookListItemClickListener(CartoonBatchUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
