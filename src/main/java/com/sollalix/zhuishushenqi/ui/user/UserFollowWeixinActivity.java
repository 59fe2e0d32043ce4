/*
 * Shows HomeUserInfoFragment.WEIXIN_ACCOUNT as the account name. A tap on the copy button calls
 * HomeUserInfoFragment.copyAccountName and confirms with a toast. createIntent stores the caller's
 * place under extra "from", which this class does not read itself.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeUserInfoFragment;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/** The follow-our-WeChat page: the official account's name and a button that copies it. */
public class UserFollowWeixinActivity extends BaseActivity implements View.OnClickListener {

    // EPUB reader
    /** The page, opened from a place named for analytics. */
    public static android.content.Intent createIntent(android.content.Context context, String from) {
        return new android.content.Intent(context, UserFollowWeixinActivity.class).putExtra("from", from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_follow_weixin);
        setActionBarTitle("关注微信公众号");
        ((TextView) findViewById(R.id.follow_weixin_name)).setText(HomeUserInfoFragment.WEIXIN_ACCOUNT);
        // The activity is the click listener, and it is attached only to this button, so onClick
        // serves only the copy action.
        findViewById(R.id.follow_weixin_copy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Copying goes through the fragment's static helper; the toast is shown after it returns.
        HomeUserInfoFragment.copyAccountName(this);
        ToastUtil.show(this, "公众号名称已复制");
    }
}
