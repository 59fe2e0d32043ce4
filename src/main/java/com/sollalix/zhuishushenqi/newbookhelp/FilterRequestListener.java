/*
 * Re-runs the suggestion adapter's filter when asked to refresh, passing the current time in
 * milliseconds as the constraint.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import java.util.Calendar;

import com.sollalix.zhuishushenqi.widget.FilterRequestCallback;

/**
 * 过滤器联想结果加载事件监听器
 */
final class FilterRequestListener implements FilterRequestCallback {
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
	FilterRequestListener(NewBookHelpSearchActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onRefresh() {

		// The time string serves only as the constraint value, and separate calls get separate
		// strings.
		String timestamp = String.valueOf(Calendar.getInstance()
				.getTimeInMillis());

		this.activity.suggestAdapter.getFilter().filter(timestamp);
	}
}
