/*
 * On confirming the dialog, dismisses it, hides the keyboard for the supplement field when the
 * input method is active, and finishes the supplement screen.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.DialogInterface;

final class SupplementExitListener implements DialogInterface.OnClickListener {
    private AddQuestionSupplement supplement;

    SupplementExitListener(AddQuestionSupplement addQuestionSupplement) {
        this.supplement = addQuestionSupplement;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The active check skips the hide call when no input method is in use.
        if (this.supplement.inputMethodManager.isActive()) {
            this.supplement.inputMethodManager.hideSoftInputFromWindow(this.supplement.supplementEdit.getWindowToken(), 0);
        }
        this.supplement.finish();
    }
}
