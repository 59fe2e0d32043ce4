/*
 * Publishes a game post through ActivityTask and reacts to the server's answer on the editor
 * screen. params[0..2] are token, game id and text, in that order. The outcomes are checked in
 * order: no answer, success, invalid token, forbidden, then any other code.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PostShort;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

/** Sends a game post; on success the editor closes. */
final class PublishGamePostTask extends ActivityTask {
    private final AddGamePostActivity activity;

    PublishGamePostTask(AddGamePostActivity activity, Activity owner, int messageRes) {
        super(owner, messageRes);
        this.activity = activity;
    }

    // params: token, game id, text
    @Override
    protected Object runInBackground(Object[] params) {
        try {
            // Only an IOException is turned into null; onPostExecute reads null as a network
            // failure.
            return ApiClient.getApi().postGamePost((String) params[0], (String) params[1], (String) params[2]);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        PostShort post = (PostShort) result;
        if (post == null) {
            ToastUtil.show(activity, "发布失败，请检查网络或稍后再试");
        } else if (post.isOk()) {
            ToastUtil.show(activity, "发布成功");
            activity.finish();
        } else if ("TOKEN_INVALID".equals(post.getCode())) {
            // An invalid token opens sign-in without closing the editor, so the post can be sent
            // again after signing in.
            AuthLoginActivity.start(activity);
        } else if ("FORBIDDEN".equals(post.getCode())) {
            ToastUtil.show(activity, R.string.forbidden_tips);
        } else {
            ToastUtil.show(activity, "发布失败，请重试");
        }
    }
}
