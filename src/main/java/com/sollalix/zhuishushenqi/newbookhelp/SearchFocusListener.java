package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

/**
 * 焦点改变监听器
 */
final class SearchFocusListener implements View.OnFocusChangeListener {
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
	SearchFocusListener(NewBookHelpSearchActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {

		boolean empty = android.support.design.widget.bm.g(activity.searchInput.getText()
				.toString());

		// This runs on every focus change, both gaining and losing focus; the clear button shows
		// only while there is input.
		NewBookHelpSearchActivity.setClearButtonVisible(activity, !empty);
	}
}
