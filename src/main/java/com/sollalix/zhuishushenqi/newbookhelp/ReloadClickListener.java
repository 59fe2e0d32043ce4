/*
 * Retry handler for the comment footer: it shows the footer's progress bar, sets the given status
 * text to a loading message, then asks the activity to request comments again.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;

final class ReloadClickListener implements View.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;
    private TextView statusText;

    ReloadClickListener(NewBookHelpAnswerDetailActivity paramNewBookHelpAnswerDetailActivity, TextView paramTextView) {
        activity = paramNewBookHelpAnswerDetailActivity;
        statusText = paramTextView;
    }

    public final void onClick(View paramView) {
        activity.loadingView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        statusText.setText("加载中...");
        activity.requestComments();
    }

    
}
