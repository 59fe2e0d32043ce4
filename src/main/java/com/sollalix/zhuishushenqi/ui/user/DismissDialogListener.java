/*
 * Dialog button handler that dismisses whichever dialog was clicked; it ignores the activity
 * passed to its constructor.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	DismissDialogListener(NewBatchUIActivity paramNewBatchUIActivity) {
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
