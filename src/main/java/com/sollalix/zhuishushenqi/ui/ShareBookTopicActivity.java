package com.sollalix.zhuishushenqi.ui;

/** Sharing a book post: opened from the welfare task 分享书帖. */
public class ShareBookTopicActivity extends BaseActivity {
}
