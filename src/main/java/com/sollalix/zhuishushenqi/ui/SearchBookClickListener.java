/*
 * From the success screen, starts the intent NewSearchActivity builds, with the boolean extra
 * monthSearch set to true.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.search.NewSearchActivity;

/**
 * Opens the book search in monthly mode.
 */
final class SearchBookClickListener implements View.OnClickListener {
    private final OPenMonthlySuccessActivity activity;

    SearchBookClickListener(OPenMonthlySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(NewSearchActivity.createIntent(activity).putExtra("monthSearch", true));
    }
}
