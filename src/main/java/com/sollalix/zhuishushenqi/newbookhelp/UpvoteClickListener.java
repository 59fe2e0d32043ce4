/*
 * Upvotes a best answer from a list row. For a logged-in user it updates the row at once, checking
 * and locking the box and showing the upvote count plus one. It then starts PraiseAnswerTask2 with
 * the answer id and the account token. Otherwise it unchecks the box and shows a short toast.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.support.design.widget.bm;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.UserSession;

final class UpvoteClickListener
    implements android.view.View.OnClickListener
{
    private NewBookHelpItemAdapter adapter;

    private CheckBox checkBox;

    private TextView countView;

    private NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean answer;

    UpvoteClickListener(NewBookHelpItemAdapter adap, CheckBox checkbox, TextView tv, NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean bestanswerbean)
    {
        adapter = adap;
        checkBox = checkbox;
        countView = tv;
        answer = bestanswerbean;
    }

    @Override
    public final void onClick(View view)
    {
        if (UserSession.isLoggedIn())
        {
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
            checkBox.setClickable(false);
            // Only the displayed text adds one; the bean's upvote count is not changed here.
            countView.setText(String.format("%s \u4EBA", new Object[] {
                bm.d(answer.getUpvoteCount() + 1)
            }));
            (new PraiseAnswerTask2(adapter, answer, adapter.context)).start(new String[] {
                answer.getId(), UserSession.getAccount().getToken()
            });
        }
        else{
            // A CheckBox toggles itself before onClick runs, so the box is unchecked again when
            // the user is not logged in.
            checkBox.setChecked(false);
            Toast.makeText(adapter.context, "\u8BF7\u5148\u767B\u5F55\u54E6\uFF5E\uFF5E", 0).show();
        }
    }
}
