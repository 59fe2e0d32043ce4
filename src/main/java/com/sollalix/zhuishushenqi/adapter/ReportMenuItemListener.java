/*
 * Handles the report entry of the popup opened by ShortCommentReportListener: it dismisses the
 * popup first, then sends a report for the parent listener's comment id through PostHelper. The
 * adapter's context must be an Activity, or the cast fails.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.PostHelper;

final class ReportMenuItemListener implements View.OnClickListener {

	private ShortCommentReportListener parentListener;
	private PopupWindow window;

	ReportMenuItemListener(
			ShortCommentReportListener parentListener,
			PopupWindow window) {
		this.parentListener = parentListener;
		this.window = window;
	}

	public final void onClick(View view) {
		this.window.dismiss();

		new PostHelper((Activity) this.parentListener.adapter.context).report(
				this.parentListener.bean.get_id());

	}
}
