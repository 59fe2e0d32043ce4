package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.SingleActionCallback;

/**
 * Retry action that reloads the screen through AddQuestionActivity.retryLoad.
 */
final class AddQuestionRetryListener implements SingleActionCallback {
    private AddQuestionActivity activity;

    AddQuestionRetryListener(AddQuestionActivity addQuestionActivity) {
        this.activity = addQuestionActivity;
    }

    @Override
    public final void perform() {
        AddQuestionActivity.goToSupplement(this.activity);
    }
}
