package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sollalix.zhuishushenqi.ui.ImportantNotificationFragment;
import com.sollalix.zhuishushenqi.ui.SimpleTabActivity;

/** My messages: the notifications, with the unimportant ones behind a row of their own. */
public class MyMessageActivity extends SimpleTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("我的消息");
    }

    @Override
    protected Fragment createFragment(int position) {
        return new ImportantNotificationFragment();
    }
}
