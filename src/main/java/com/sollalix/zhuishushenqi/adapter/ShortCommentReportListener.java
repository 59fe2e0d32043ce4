/*
 * Opens a small popup menu beside the clicked report icon and wires its menu_item_2 entry to
 * ReportMenuItemListener, which dismisses the popup and files the report. The popup is 80 by 25
 * dp, focusable, and closes on an outside touch.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.ShortComment;

final class ShortCommentReportListener implements View.OnClickListener {
	/**
	 * Package access lets ReportMenuItemListener read the adapter and the comment.
	 */
	final ShortCommentAdapter adapter;
	final ShortComment.DocsBean bean;

	ShortCommentReportListener(ShortCommentAdapter adapter,
			ShortComment.DocsBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	public final void onClick(View view) {
		View contentView = this.adapter.inflater.inflate(
				R.layout.short_jubao_popupwindow_layout, null);
		PopupWindow popupWindow = new PopupWindow(contentView, PreferenceUtil
				.dpToPx(this.adapter.context, 80.0F), PreferenceUtil.dpToPx(
				this.adapter.context, 25.0F));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.getContentView().setFocusableInTouchMode(true);
		popupWindow.getContentView().setFocusable(true);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The left edge is one popup width left of the icon's screen x, so the menu ends where the
		// icon starts, level with the icon's top.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
				location[0] - popupWindow.getWidth(), location[1]);
		contentView.findViewById(R.id.menu_item_2).setOnClickListener(
				new ReportMenuItemListener(this, popupWindow));
	}
}
