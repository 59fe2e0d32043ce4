/*
 * Deletes the charge record named by the activity's recordId on a background thread, using the
 * logged-in account's token. doInBackground returns the DeleteResult, or null when the request
 * throws. onPostExecute only hands the result to the base class.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.util.UserSession;

final class ChargeDeleteTask extends BaseAsyncTask {
	private ChargeActivity activity;

	public ChargeDeleteTask(ChargeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params) {
		return deleteRecord();
	}
	
	protected final void onPostExecute(Object arg) {
		DeleteResult deleteresult = (DeleteResult) arg;
		super.onPostExecute(deleteresult);
	}
	
	private DeleteResult deleteRecord() {
		DeleteResult deleteresult = null;
		try {
			// The client is initialised before its instance is taken. Any exception, including a
			// NullPointerException if getAccount() returns null, is caught and yields null.
			ApiClient.init();
			deleteresult = ApiClient.getInstance().deleteRecord(
					activity.recordId, UserSession.getAccount().getToken());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return deleteresult;
	}
}
