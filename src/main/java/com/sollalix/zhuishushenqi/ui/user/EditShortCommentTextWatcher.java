/*
 * Keeps the short comment to 300 characters and shows its length as "n/300" in countText.
 * onTextChanged stores the latest text, and afterTextChanged, which Android calls after it, reads
 * that stored text. When the text is over 300 characters, afterTextChanged deletes from one before
 * the selection start to the selection end. It then writes the result back into contentEdit and
 * restores the cursor.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

final class EditShortCommentTextWatcher implements TextWatcher {

	private CharSequence text;
	private int selectionStart;
	private int selectionEnd;
	private EditShortCommentActivity activity;

	EditShortCommentTextWatcher(EditShortCommentActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		text = s;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		
		// The counter is set from the length before any trimming below, so an over-long paste
		// first shows a count above 300.
		activity.countText.setText("" + text.length() + "/300");
		
		if (text.length() > 300) {
			s.delete(selectionStart - 1, selectionEnd);
			int i = selectionStart;
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(i);
		}
	}
}
