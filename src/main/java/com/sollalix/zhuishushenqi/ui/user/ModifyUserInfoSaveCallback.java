/*
 * Save action of the profile editor's bar: it reads the nickname text, the checked gender and the
 * birthday field, then starts ModifyUserInfoTask with the session token first, in the order the
 * task casts them.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.ui.SingleActionCallback;
import com.sollalix.zhuishushenqi.util.UserSession;

/** The editor's 保存: sends the nickname, gender and birthday. */
final class ModifyUserInfoSaveCallback implements SingleActionCallback {
    private final ModifyUserInfoActivity activity;

    ModifyUserInfoSaveCallback(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        // The long birthday is autoboxed into the argument array, which matches the task's Long
        // cast.
        new ModifyUserInfoTask(activity).start(UserSession.getToken(), activity.nicknameEdit.getText().toString(),
                activity.selectedGender(), activity.birthday);
    }
}
