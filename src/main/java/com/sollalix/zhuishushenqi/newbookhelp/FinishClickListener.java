/*
 * Closes the search screen when the view it is set on is clicked, by calling finish on the stored
 * activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

/**
 * 结束界面点击事件监听器
 */
final class FinishClickListener implements View.OnClickListener {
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
	FinishClickListener(NewBookHelpSearchActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		activity.finish();
	}
}
