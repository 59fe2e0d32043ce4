package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** Binding a phone to the account: opened from the welfare task 绑定手机. */
public class BindPhoneActivity extends BaseActivity {
}
