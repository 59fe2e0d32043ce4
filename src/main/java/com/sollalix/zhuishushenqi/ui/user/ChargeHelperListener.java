/*
 * Callback whose perform opens ChargeHelperActivity from the charge activity each time it is
 * called.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.SingleActionCallback;

final class ChargeHelperListener implements SingleActionCallback {
	private ChargeActivity activity;
	
	ChargeHelperListener(ChargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void perform()
	{
		Intent intent = new Intent(activity, ChargeHelperActivity.class);
		activity.startActivity(intent);
	}
}
