/*
 * Restarts the search screen on click: it finishes the current activity, then starts a new
 * NewBookHelpSearchActivity from it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

/**
 * 重新打开搜索界面点击事件监听器
 */
final class RestartSearchClickListener implements View.OnClickListener {
	/**
	 * 搜索界面对象
	 */
	private NewBookHelpSearchActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            搜索界面
	 */
	RestartSearchClickListener(NewBookHelpSearchActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		try {
			activity.finish();
			Intent intent = new Intent(activity,
					NewBookHelpSearchActivity.class);
			activity.startActivity(intent);
		} catch (Exception ex) {
			// Failures while finishing or starting are printed and otherwise ignored.
			ex.printStackTrace();
		}
	}
}
