/*
 * On confirming the dialog, dismisses it, hides the keyboard for the question field if the input
 * method is active, and finishes the add-question screen.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.DialogInterface;

final class ExitAddQuestionListener implements DialogInterface.OnClickListener {
    private AddQuestionActivity activity;

    ExitAddQuestionListener(AddQuestionActivity addQuestionActivity) {
        this.activity = addQuestionActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (this.activity.inputMethodManager.isActive()) {
            this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.questionEdit.getWindowToken(), 0);
        }
        this.activity.finish();
    }
}
