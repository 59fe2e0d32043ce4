/*
 * Uploads the avatar in the background with params {token String, File} as the call's two
 * arguments. On an ok reply it shows the returned URL in the editor's avatar view and posts
 * UserInfoChangedEvent. On an IOException or a reply that is not ok it only shows a failure toast.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.UserInfoChangedEvent;
import com.sollalix.zhuishushenqi.model.UpLoadPicture;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/** Uploads the cropped avatar {token, file}; the editor and the mine tab then show it. */
final class UploadAvatarTask extends ActivityTask {
    private final ModifyUserInfoActivity modifyActivity;

    UploadAvatarTask(ModifyUserInfoActivity activity) {
        super(activity, "正在上传头像...");
        modifyActivity = activity;
    }

    @Override
    protected Object runInBackground(Object[] params) {
        try {
            return ApiClient.getApi().uploadAvatar((String) params[0], (File) params[1]);
        } catch (IOException e) {
            e.printStackTrace();
            // Null stands for the failed request, which onPostExecute turns into the failure
            // toast.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        UpLoadPicture upload = (UpLoadPicture) result;
        if (upload == null || !upload.isOk()) {
            ToastUtil.show(activity, "头像上传失败，请稍后再试");
            return;
        }
        // Shows the new picture on the editor at once, without reloading the user info.
        modifyActivity.avatarView.setImageUrl(upload.getUrl(), R.drawable.avatar_default);
        // Other bus subscribers learn here that the user's info changed.
        BusProvider.getInstance().post(new UserInfoChangedEvent());
    }
}
