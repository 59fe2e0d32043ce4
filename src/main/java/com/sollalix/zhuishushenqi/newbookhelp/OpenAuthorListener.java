/*
 * Opens OtherUserActivity for the author of the answer captured at construction, passing the
 * author's id and nickname under the USER_ID and USER_NAME extras. The author is read from the
 * answer at click time, not when the listener is created.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail.AnswerBean;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;

/**
 * 打开回答人信息
 *
 */
final class OpenAuthorListener implements View.OnClickListener {

	private NewBookHelpAnswerDetailActivity activity;
	private AnswerBean answer;

	OpenAuthorListener(NewBookHelpAnswerDetailActivity activity,
			AnswerBean answerBean) {
		this.activity = activity;
		answer = answerBean;
	}

	public final void onClick(View paramView) {
		Intent localIntent = OtherUserActivity.createIntent(activity);
		localIntent.putExtra("USER_ID", answer.getAuthor().get_id());
		localIntent.putExtra("USER_NAME", answer.getAuthor().getNickname());
		activity.startActivity(localIntent);
	}
}
