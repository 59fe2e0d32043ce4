/*
 * Opens the share dialog for an answer. The activity and answer fields are package-visible and
 * final so that SharePlatformListener and ShareResultListener can reach them through their parent
 * references.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;

final class ShareClickListener implements View.OnClickListener {
    final NewBookHelpAnswerDetailActivity activity;
    final NewbookHelpAnswerDetail.AnswerBean answer;

    ShareClickListener(NewBookHelpAnswerDetailActivity paramNewBookHelpAnswerDetailActivity,
                       NewbookHelpAnswerDetail.AnswerBean paramAnswerBean) {
        activity = paramNewBookHelpAnswerDetailActivity;
        answer = paramAnswerBean;
    }

    public final void onClick(View paramView) {
        new SharePostDialog(activity, new SharePlatformListener(this)).buildDialog().show();
    }
}
