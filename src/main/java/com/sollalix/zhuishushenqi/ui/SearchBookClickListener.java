package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the book search in monthly mode. The search screen (ui.search.NewSearchActivity) is
 * named by class name: it is not in the build yet.
 */
final class SearchBookClickListener implements View.OnClickListener {
    private final OPenMonthlySuccessActivity activity;

    SearchBookClickListener(OPenMonthlySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent().setClassName(activity, "com.sollalix.zhuishushenqi.ui.search.NewSearchActivity");
        activity.startActivity(intent.putExtra("monthSearch", true));
    }
}
