/*
 * Reports the captured answer by its id through a PostHelper built on the activity. A new helper
 * is created on each click, so no helper state carries over between reports.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.util.PostHelper;

final class ReportClickListener implements View.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;
    private NewbookHelpAnswerDetail.AnswerBean answer;

    ReportClickListener(NewBookHelpAnswerDetailActivity paramNewBookHelpAnswerDetailActivity,
                        NewbookHelpAnswerDetail.AnswerBean paramAnswerBean) {
        activity = paramNewBookHelpAnswerDetailActivity;
        answer = paramAnswerBean;
    }

    public final void onClick(View paramView) {
        new PostHelper(activity).report(answer.getId());
    }
}
