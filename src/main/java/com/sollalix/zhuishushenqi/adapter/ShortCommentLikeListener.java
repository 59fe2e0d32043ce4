/*
 * Click handler for a comment's like area. When an account is present, it starts a
 * ShortCommentLikeTask with the comment id and the account token in that order, which the task
 * reads as params[0] and params[1]. Without an account it shows a login prompt toast, casting the
 * adapter context to Activity.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

final class ShortCommentLikeListener implements View.OnClickListener {
	private ShortCommentAdapter adapter;
	private ShortComment.DocsBean bean;
	private TextView likeCountView;
	private ImageView likeIconView;

	ShortCommentLikeListener(ShortCommentAdapter adapter,
			ShortComment.DocsBean bean, TextView likeCountView,
			ImageView likeIconView) {
		this.adapter = adapter;
		this.bean = bean;
		this.likeCountView = likeCountView;
		this.likeIconView = likeIconView;
	}

	public final void onClick(View view) {
		String commentId = this.bean.get_id();
		if (UserSession.getAccount() != null) {
			String token = UserSession.getAccount().getToken();
			new ShortCommentLikeTask(this.adapter, this.bean,
					this.likeCountView, this.likeIconView).start(new String[] {
					commentId, token });
		} else {
			ToastUtil.show((Activity) this.adapter.context, "点赞需要先登录哦~~");
		}
	}
}
