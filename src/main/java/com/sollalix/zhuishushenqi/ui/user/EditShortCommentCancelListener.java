/*
 * Dialog button listener that only dismisses the dialog; the activity passed to the constructor is
 * not stored.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;

final class EditShortCommentCancelListener implements DialogInterface.OnClickListener {

	EditShortCommentCancelListener(EditShortCommentActivity activity) {		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}
}
