/*
 * Confirm button of the post dialog. It dismisses the dialog, trims the text of contentEdit and
 * starts an EditShortCommentPostTask with the target id, the activity's bookId, its rating as a
 * string and the trimmed content. This is the order in which postComment forwards them.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;

import com.spriteapp.fasterreader.R;

final class EditShortCommentPostConfirmListener implements DialogInterface.OnClickListener {
	private EditShortCommentActivity activity;
	private String targetId;

	EditShortCommentPostConfirmListener( EditShortCommentActivity activity, String targetId) {
		this.activity = activity;
		this.targetId = targetId;
	}

	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		String content = activity.contentEdit.getText().toString().trim();
		(new EditShortCommentPostTask(activity, activity, R.string.post_publish_loading))
				.start(new String[] {
						targetId, activity.bookId, activity.rating+"", content });
	}
}
