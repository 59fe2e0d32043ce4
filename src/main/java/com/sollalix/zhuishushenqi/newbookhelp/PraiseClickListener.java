/*
 * Handles taps on the answer's praise checkbox. A logged-in user gets the box locked in the
 * checked state, and PraiseAnswerTask starts with the answer id and the account token. Otherwise
 * the box is unchecked and a login prompt toast is shown.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.util.UserSession;

final class PraiseClickListener implements View.OnClickListener {
    private NewBookHelpAnswerDetailActivity activity;
    private NewbookHelpAnswerDetail.AnswerBean answer;

    PraiseClickListener(NewBookHelpAnswerDetailActivity paramNewBookHelpAnswerDetailActivity,
                        NewbookHelpAnswerDetail.AnswerBean paramAnswerBean) {
        activity = paramNewBookHelpAnswerDetailActivity;
        answer = paramAnswerBean;
    }

    public final void onClick(View paramView) {
        if (UserSession.isLoggedIn()) {
            // Checking, disabling and making the box unclickable before the request starts means a
            // second tap cannot send another upvote.
            activity.praiseBox.setChecked(true);
            activity.praiseBox.setEnabled(false);
            activity.praiseBox.setClickable(false);
            new PraiseAnswerTask(activity, answer).start(new String[]{answer.getId(), UserSession.getAccount().getToken()});
        }
        else {
            // A compound button toggles itself before its click listener runs, so this reverts the
            // check the tap just made.
            activity.praiseBox.setChecked(false);
            Toast.makeText(activity, "请先登录哦～～", Toast.LENGTH_SHORT).show();
        }
    }
}
