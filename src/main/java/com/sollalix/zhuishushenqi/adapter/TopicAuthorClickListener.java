/*
 * Click listener that starts the intent ToastUtil.getUserIntent builds from the topic post's
 * author, launched from the clicked view's context.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class TopicAuthorClickListener implements View.OnClickListener {
	private TopicPost post;

	TopicAuthorClickListener(TopicPostAdapter adapter, TopicPost post) {
		this.post = post;
	}

	public final void onClick(View view) {
		view.getContext().startActivity(
				ToastUtil.getUserIntent(view.getContext(), this.post.getAuthor()));
	}
}
