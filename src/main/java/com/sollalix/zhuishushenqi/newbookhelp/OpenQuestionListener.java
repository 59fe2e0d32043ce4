/*
 * Opens NewBookHelpQuestionDetailActivity for the captured answer's question, passing the value
 * from getQuestion under the "questionId" extra. It then logs an analytics event with a fixed
 * label, after the launch has been requested, to record that the title tap led to the question
 * page.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class OpenQuestionListener implements View.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;
    private NewbookHelpAnswerDetail.AnswerBean answer;

    OpenQuestionListener(NewBookHelpAnswerDetailActivity paramNewBookHelpAnswerDetailActivity,
                         NewbookHelpAnswerDetail.AnswerBean paramAnswerBean) {
        activity = paramNewBookHelpAnswerDetailActivity;
        answer = paramAnswerBean;
    }

    public final void onClick(View paramView) {
        Intent localIntent = new Intent(activity, NewBookHelpQuestionDetailActivity.class);
        localIntent.putExtra("questionId", answer.getQuestion());
        activity.startActivity(localIntent);
        AnalyticsHelper.trackNewBookHelp(activity, "回答详情页点击标题跳转问题详情");
    }
}
