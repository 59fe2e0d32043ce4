package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** The follow-our-WeChat page. */
public class UserFollowWeixinActivity extends BaseActivity {
}
