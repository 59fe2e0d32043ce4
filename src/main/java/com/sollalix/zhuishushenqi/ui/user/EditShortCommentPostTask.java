/*
 * Posts a short comment in the background and acts on the server's reply. postComment sends the
 * four strings from the confirm listener, in order, to postShortComment and returns null on an
 * IOException. An ok reply shows a success toast, records two analytics events, posts
 * ShortCommentPostedEvent on the bus and finishes the activity. TOKEN_INVALID opens login, and
 * LV_NOT_ENOUGH or FORBIDDEN show a specific toast. Any other code, or a null reply, shows a
 * failure toast.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ShortCommentPostedEvent;
import com.sollalix.zhuishushenqi.model.PostShort;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

final class EditShortCommentPostTask extends ActivityTask {

	private EditShortCommentActivity activity;
	
	public EditShortCommentPostTask( EditShortCommentActivity activity,Activity activity1, int i) {
		// The int argument is ignored; the loading text always comes from
		// R.string.post_publish_loading.
		super(activity1, R.string.post_publish_loading);
		this.activity = activity;
	}
	
	@Override
	public final Object runInBackground(Object[] params) {
		return postComment((String[]) params);
	}
	
	@Override
	public final void onPostExecute(Object result) {
		PostShort postShortComment = (PostShort) result;
		if (postShortComment != null) {
			if (postShortComment.isOk()) {
				ToastUtil.show(activity, "发布成功");
				AnalyticsHelper.trackAllPostOpenByDay(activity);
				AnalyticsHelper.trackAllCommunityDetailOpenByDay(activity, "书籍详情页-短评数据");
				BusProvider.getInstance().post(new ShortCommentPostedEvent());
				activity.finish();
			} else if ("TOKEN_INVALID".equals(postShortComment.getCode())) {
				AuthLoginActivity.start(activity);
			} else if ("LV_NOT_ENOUGH".equals(postShortComment.getCode())) {
				ToastUtil.show(activity, "很抱歉，您的等级不够");
			} else if ("FORBIDDEN".equals(postShortComment.getCode())) {
				// The server's own message is shown when present; otherwise the built-in forbidden
				// text is used.
				String s = postShortComment.getMsg();
				if (s != null)
					ToastUtil.show(activity, s);
				else
					ToastUtil.show(activity, R.string.forbidden_tips);
			} else {
				ToastUtil.show(activity, "发布失败，请重试");
			}
		} else {
			// A null result means postComment caught an IOException, which is why this message
			// mentions the network.
			ToastUtil.show(activity, "发布失败，请检查网络或稍后再试");
		}
	}
	private PostShort postComment(String[] params) {
		PostShort result = null;
		try {
			result = ApiClient.getInstance().postShortComment(params[0],
					params[1], params[2], params[3]);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		return result;
		
	}
	
}
