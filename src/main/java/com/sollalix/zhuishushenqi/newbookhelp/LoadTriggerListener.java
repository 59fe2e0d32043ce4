/*
 * Retry callback for the answer-detail comments: it starts a new comment request only when no
 * comment task exists or the last one has FINISHED, so a pending or running load is never
 * duplicated.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.widget.OnRetryListener;

final class LoadTriggerListener implements OnRetryListener {
	private NewBookHelpAnswerDetailActivity activity;

	LoadTriggerListener(NewBookHelpAnswerDetailActivity paramNewBookHelpAnswerDetailActivity) {
		activity = paramNewBookHelpAnswerDetailActivity;
	}

	@Override
	public final void onRetry() {
		if ((activity.commentLoadTask == null) || (activity.commentLoadTask.getStatus() == AsyncTask.Status.FINISHED))
			activity.requestComments();
	}
}
