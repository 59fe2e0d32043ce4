/*
 * Background task that sends a like for a short comment and updates the row from the result.
 * doInBackground passes the comment id and token to the API and yields null if the call throws
 * IOException. onPostExecute then either marks the row liked and stores a local record, or posts a
 * failure event.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.PostUsefulRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ShortCommentLikeEvent;
import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.model.ShortCommentLike;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.IOException;

final class ShortCommentLikeTask extends BaseAsyncTask {
	private TextView likeCountView;
	private ImageView likeIconView;
	private ShortComment.DocsBean bean;

	public ShortCommentLikeTask(ShortCommentAdapter adapter,
			ShortComment.DocsBean bean, TextView likeCountView,
			ImageView likeIconView) {
		this.bean = bean;
		this.likeCountView = likeCountView;
		this.likeIconView = likeIconView;
	}

	// params: comment id, user token
	private static ShortCommentLike sendLike(String... params) {
		ShortCommentLike like = null;
		try {
			ApiClient.getInstance();
			like = ApiClient.getApi().likeShortComment(params[0],
					params[1]);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return like;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return sendLike((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ShortCommentLike like = (ShortCommentLike) result;
		super.onPostExecute(like);
		if ((like != null) && (like.isOk())) {
			// Shows the bean's stored count plus one without changing the bean, so a later rebind
			// shows the old count, while the red color comes back from the saved record.
			this.likeCountView.setText("" + (1 + this.bean.getLikeCount()));
			this.likeCountView.setTextColor(Color.RED);
			this.likeIconView.setSelected(true);
			// A record of type 1 makes ShortCommentAdapter show this comment as liked on later
			// binds for the same user.
			PostUsefulRecord.create(UserSession.getAccount().getUser().getId(),
					this.bean.get_id(), 1);
			// Event codes: 0 for success, 1 when the server message is ALREADY_LIKED, 2 for any
			// other failure, including a null result.
			BusProvider.getInstance().post(new ShortCommentLikeEvent(0));
			return;
		}
		if (like != null) {
			if ("ALREADY_LIKED".equals(like.getMsg())) {
				BusProvider.getInstance().post(new ShortCommentLikeEvent(1));
			} else {
				BusProvider.getInstance().post(new ShortCommentLikeEvent(2));
			}
		} else {
			BusProvider.getInstance().post(new ShortCommentLikeEvent(2));
		}

	}
}
