package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.SingleActionCallback;

/**
 * Retry action that resubmits through AddQuestionSupplement.retrySubmit.
 */
final class SupplementRetryListener implements SingleActionCallback {
    private AddQuestionSupplement supplement;

    SupplementRetryListener(AddQuestionSupplement addQuestionSupplement) {
        this.supplement = addQuestionSupplement;
    }

    @Override
    public final void perform() {
        AddQuestionSupplement.goToChooseTags(this.supplement);
    }
}
