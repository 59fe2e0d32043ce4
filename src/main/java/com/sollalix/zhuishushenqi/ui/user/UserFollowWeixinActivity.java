package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** The follow-our-WeChat page. */
public class UserFollowWeixinActivity extends BaseActivity {

    // issue 11: EPUB reader
    /** The page, opened from a place named for analytics. */
    public static android.content.Intent createIntent(android.content.Context context, String from) {
        return new android.content.Intent(context, UserFollowWeixinActivity.class).putExtra("from", from);
    }
}
