/*
 * Makes the activity's payButton usable again by setting it clickable and enabled, and resets its
 * background to a fixed ARGB color.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Color;

final class EnableButtonRunnable implements Runnable {
	private NewBatchUIActivity activity;

	EnableButtonRunnable(NewBatchUIActivity paramNewBatchUIActivity) {
		this.activity = paramNewBatchUIActivity;
	}

	@Override
	public final void run() {
		this.activity.payButton.setClickable(true);
		this.activity.payButton.setEnabled(true);
		this.activity.payButton.setBackgroundColor(Color
				.parseColor("#FFEF801D"));
	}
}
