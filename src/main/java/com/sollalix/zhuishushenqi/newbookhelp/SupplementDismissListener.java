/*
 * Closes the dialog and does nothing else; the supplement screen passed to the constructor is not
 * kept.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.DialogInterface;

final class SupplementDismissListener implements DialogInterface.OnClickListener {
    SupplementDismissListener(AddQuestionSupplement addQuestionSupplement) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
