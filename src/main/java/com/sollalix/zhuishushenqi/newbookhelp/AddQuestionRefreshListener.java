/*
 * Re-runs the prompt adapter's filter each time a refresh is requested.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.widget.FilterRequestCallback;

import java.util.Calendar;

final class AddQuestionRefreshListener implements FilterRequestCallback {
    private AddQuestionActivity activity;

    AddQuestionRefreshListener(AddQuestionActivity addQuestionActivity) {
        this.activity = addQuestionActivity;
    }

    @Override
    public final void onRefresh() {
        // The constraint is the current time in milliseconds rather than typed text, so each
        // refresh passes a distinct string.
        this.activity.promptAdapter.getFilter().filter(String.valueOf(Calendar.getInstance().getTimeInMillis()));
    }
}
