/*
 * Runnable whose run calls the static ChargeActivity.refreshCharge with the activity it was built
 * with.
 */
package com.sollalix.zhuishushenqi.ui.user;

final class ChargeRefreshRunnable implements Runnable {
	private ChargeActivity activity;

	ChargeRefreshRunnable(ChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		ChargeActivity.refreshCharge(activity);
	}
}
