/*
 * Loads the signed-in user's info with the session token through ApiCall. It shows the level, the
 * experience and the experience still needed for the next level. A reply that is not ok, or a
 * failed call, only shows a toast.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiCall;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

/** The user's experience level, opened from the mine tab: level, experience, and what the next level needs. */
public class UserLevelActivity extends BaseActivity implements ImageLoadCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        setActionBarTitle("经验等级");
        final String token = UserSession.getToken();
        // UserSession.getToken() is read once at creation, and the lambda uses that value.
        ApiCall.run(() -> ApiClient.getApi().getUserInfo(token), this);
    }

    /**
     * A positive getNextLevelExp is taken as the total needed for the next level: level 3 with exp
     * 120 and next 200 shows 距4级还需80经验. Zero or less shows 已是最高等级.
     */
    @Override
    public void onSuccess(Object result) {
        UserInfo info = (UserInfo) result;
        if (!info.isOk()) {
            onFailure(result);
            return;
        }
        ((TextView) findViewById(R.id.user_level)).setText(info.getLv() + "级");
        ((TextView) findViewById(R.id.user_level_exp)).setText("经验值：" + info.getExp());
        ((TextView) findViewById(R.id.user_level_next)).setText(info.getNextLevelExp() > 0
                ? "距" + (info.getLv() + 1) + "级还需" + (info.getNextLevelExp() - info.getExp()) + "经验" : "已是最高等级");
    }

    @Override
    public void onFailure(Object result) {
        ToastUtil.show(this, "加载失败，请检查网络后重试");
    }
}
