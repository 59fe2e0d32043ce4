/*
 * Fetches an existing short comment for editing and loads it into the activity. doInBackground
 * sends the first two strings of its parameters to getShortCommentEdit and yields null on an
 * IOException. On an ok reply, onPostExecute copies the rating and the doc's content into the
 * activity's fields and shows them. Content is set to null when the reply has no doc. A null or
 * not-ok reply shows a zero rating with no content and leaves the fields untouched.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.ReEditShortComment;

import java.io.IOException;

final class EditShortCommentEditTask extends BaseAsyncTask{
	private EditShortCommentActivity activity;

	private EditShortCommentEditTask(EditShortCommentActivity editshortcommentactivity){
		activity = editshortcommentactivity;
	}

	EditShortCommentEditTask(EditShortCommentActivity editshortcommentactivity, byte unused){
		this(editshortcommentactivity);
	}
	
	protected final Object doInBackground(Object[] params) {
		// The caller must pass a String array with at least two entries; a plain Object array
		// fails the cast with a ClassCastException.
		return loadComment((String[]) params);
	}

	protected final void onPostExecute(Object arg) {
		ReEditShortComment reeditshortcomment = (ReEditShortComment) arg;
		super.onPostExecute(reeditshortcomment);
		if (reeditshortcomment != null && reeditshortcomment.isOk()) {
			activity.rating = reeditshortcomment.getRating();
			if (reeditshortcomment.getDoc() != null) {
				activity.content = reeditshortcomment.getDoc().getContent();
			} else {
				activity.content = null;
			}
			activity.showRating(activity.rating, activity.content);
		} else {
			activity.showRating(0, null);
		}
	}
	
	private ReEditShortComment loadComment(String args[]) {
		ReEditShortComment reeditshortcomment;
		try {
			// Only IOException is caught here; other exceptions from the call are not handled.
			reeditshortcomment = ApiClient.getInstance().getShortCommentEdit(
					args[0], args[1]);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			reeditshortcomment = null;
		}
		return reeditshortcomment;
	}
}
