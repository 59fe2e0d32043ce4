/*
 * Loads one user's info for the token in extra "token" through ApiCall, which reports back to this
 * activity's onSuccess and onFailure. onSuccess fills in avatar, nickname, level and gender when
 * the reply is ok. Otherwise it hands over to onFailure, which only shows a toast. genderText maps
 * the gender string to its shown label.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiCall;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/** A user's personal centre, opened with extra "token": avatar, nickname, level and gender. */
public class UserInfoActivity extends BaseActivity implements ImageLoadCallback {

    public static Intent createIntent(Context context, String token) {
        return new Intent(context, UserInfoActivity.class).putExtra("token", token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        setActionBarTitle("个人中心");
        final String token = getIntent().getStringExtra("token");
        // The token is held in a final local so the lambda can use it; a missing extra passes null
        // to getUserInfo.
        ApiCall.run(() -> ApiClient.getApi().getUserInfo(token), this);
    }

    @Override
    public void onSuccess(Object result) {
        UserInfo info = (UserInfo) result;
        // A reply that arrived but is not ok is treated like a failed request.
        if (!info.isOk()) {
            onFailure(result);
            return;
        }
        ((CircularSmartImageView) findViewById(R.id.user_center_avatar)).setImageUrl(info.getAvatar(), R.drawable.avatar_default);
        ((TextView) findViewById(R.id.user_center_nickname)).setText(info.getNickname());
        ((TextView) findViewById(R.id.user_center_level)).setText(info.getLv() + "级");
        ((TextView) findViewById(R.id.user_center_gender)).setText(genderText(info.getGender()));
    }

    @Override
    public void onFailure(Object result) {
        ToastUtil.show(this, "加载失败，请检查网络后重试");
    }

    /**
     * Only the exact strings "male" and "female" give 男 and 女; null, "" or any other value, such
     * as "Male", gives 未设置. Calling equals on the literal keeps a null gender from throwing.
     */
    static String genderText(String gender) {
        return "male".equals(gender) ? "男" : "female".equals(gender) ? "女" : "未设置";
    }
}
