/*
 * Saves the profile in the background: the four start arguments (token, nickname, gender,
 * birthday) are cast back in order and sent to updateUserInfo. An IOException becomes null, which
 * is shown as a network failure. A refused result shows a toast. Success posts
 * UserInfoChangedEvent and closes the editor.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.UserInfoChangedEvent;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

/** Keeps the profile on the server {token, nickname, gender, birthday}; the mine tab then reloads it. */
final class ModifyUserInfoTask extends ActivityTask {

    ModifyUserInfoTask(ModifyUserInfoActivity activity) {
        super(activity, "正在保存...");
    }

    @Override
    protected Object runInBackground(Object[] params) {
        try {
            // The fourth argument must be a Long; a primitive long passed to start arrives boxed,
            // so the cast holds.
            return ApiClient.getApi().updateUserInfo((String) params[0], (String) params[1], (String) params[2], (Long) params[3]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        UserInfo info = (UserInfo) result;
        if (info == null) {
            ToastUtil.show(activity, "保存失败，请检查网络后重试");
        } else if (!info.isOk()) {
            // Only INVALID_NICKNAME gets its own message; every other server code shows the
            // generic failure.
            ToastUtil.show(activity, "INVALID_NICKNAME".equals(info.getCode()) ? "昵称不能为空" : "保存失败");
        } else {
            ToastUtil.show(activity, "保存成功");
            BusProvider.getInstance().post(new UserInfoChangedEvent());
            activity.finish();
        }
    }
}
