/*
 * Hosts MyTopicFragment in the activity's content view under the my-topic title.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** My posts (话题), opened from the mine tab's topic row. */
public class UserTopicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.my_topic_title);
        // Added only on first creation; after recreation the fragment manager restores the
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyTopicFragment()).commit();
        }
    }
}
