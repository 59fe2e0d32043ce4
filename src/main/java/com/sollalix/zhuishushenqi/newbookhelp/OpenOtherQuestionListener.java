/*
 * Opens NewBookHelpQuestionDetailActivity for the question the captured answer belongs to, passing
 * the value from getQuestion under the "questionId" extra. It then logs an analytics event whose
 * label differs from OpenQuestionListener's, so taps from the two views are told apart in
 * analytics.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class OpenOtherQuestionListener implements View.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;
    private NewbookHelpAnswerDetail.AnswerBean answer;

    OpenOtherQuestionListener(NewBookHelpAnswerDetailActivity paramNewBookHelpAnswerDetailActivity,
                              NewbookHelpAnswerDetail.AnswerBean paramAnswerBean) {
        activity = paramNewBookHelpAnswerDetailActivity;
        answer = paramAnswerBean;
    }

    public final void onClick(View paramView) {
        Intent localIntent = new Intent(activity, NewBookHelpQuestionDetailActivity.class);
        localIntent.putExtra("questionId", answer.getQuestion());
        activity.startActivity(localIntent);
        AnalyticsHelper.trackNewBookHelp(activity, "回答详情页点击标题跳转问题详情-其它回答");
    }
}
