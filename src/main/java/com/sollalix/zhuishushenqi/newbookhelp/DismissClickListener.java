/*
 * Closes whichever dialog it is set on when any button is clicked; the constructor argument is not
 * kept.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	DismissClickListener(AddAnswerActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
