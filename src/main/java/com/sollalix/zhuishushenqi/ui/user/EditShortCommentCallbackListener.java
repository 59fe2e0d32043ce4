/*
 * Callback whose perform passes the activity and its contentEdit field to the static
 * EditShortCommentActivity.confirmPost.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.ui.SingleActionCallback;

final class EditShortCommentCallbackListener implements SingleActionCallback {
	private EditShortCommentActivity activity;

	EditShortCommentCallbackListener(EditShortCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void perform() {
		EditShortCommentActivity.confirmPost(activity, activity.contentEdit);
	}
}
