package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.TextView;

/**
 * 问题列表项持有对象
 */
final class QuestionViewHolder {
	/**
	 * 标题视图
	 */
	TextView titleView;
	/**
	 * 关注数量视图
	 */
	TextView attentionCountView;
	/**
	 * 回答数量视图
	 */
	TextView answerCountView;
}
