/*
 * Handles a tap on a best answer's text in a question row. It opens the answer detail screen with
 * the answer id and the question's total answer count as extras, then logs an analytics event
 * whose label depends on the adapter's type. The adapter supplies both the context used to launch
 * and the type that picks the label, while the answer and question beans are fixed at
 * construction.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class AnswerClickListener
    implements android.view.View.OnClickListener
{
    private NewBookHelpItemAdapter adapter;

    private NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean answer;

    private NewBookHelpQuestonBean.QuestionsBean question;

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, NewBookHelpAnswerDetailActivity.class);
        intent.putExtra("answerId", answer.getId());
        intent.putExtra("answerCount", question.getAnswerCount());
        adapter.context.startActivity(intent);
        // Types 0, 1 and 3 each map to their own fixed label. Any other type, 2 included, still
        // starts the activity but records no event.
        switch (adapter.type) {
            case 0:
                AnalyticsHelper.trackNewBookHelp(adapter.context, "\u70ED\u95E8tab\u8DF3\u8F6C\u56DE\u7B54\u8BE6\u60C5");
                break;
            case 1:
                AnalyticsHelper.trackNewBookHelp(adapter.context, "\u5168\u90E8tab\u8DF3\u8F6C\u56DE\u7B54\u8BE6\u60C5");
                break;
            case 3:
                AnalyticsHelper.trackNewBookHelp(adapter.context, "\u641C\u7D22\u7ED3\u679C\u8DF3\u8F6C\u56DE\u7B54\u8BE6\u60C5");
                break;
            default:
                break;
        }
    }

    AnswerClickListener(NewBookHelpItemAdapter adap, NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean bestanswerbean, NewBookHelpQuestonBean.QuestionsBean questionsbean)
    {
        adapter = adap;
        answer = bestanswerbean;
        question = questionsbean;
    }
}
