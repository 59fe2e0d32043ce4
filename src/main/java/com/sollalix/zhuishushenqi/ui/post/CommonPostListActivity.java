package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ReloadEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.squareup.otto.Subscribe;

/**
 * A board's post list: extra "post_block" names the board, "post_block_title" its title. On the
 * feedback board the user can also send feedback, which the list shows once it is sent.
 */
public class CommonPostListActivity extends BaseActivity {
    static final String FEEDBACK_BLOCK = "android-feedback";
    /** 综合讨论 passes only its title: its block as the community tab's blocks name it. */
    private static final String DEFAULT_BLOCK = "ramble";

    String block;
    PostListFragment listFragment;
    EditText feedbackInput;

    public static Intent createIntent(Context context, String block, String title) {
        return new Intent(context, CommonPostListActivity.class).putExtra("post_block", block).putExtra("post_block_title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        setActionBarTitle(getIntent().getStringExtra("post_block_title"));
        block = getIntent().getStringExtra("post_block");
        if (block == null) {
            block = DEFAULT_BLOCK;
        }
        listFragment = PostListFragment.show(this, PostListFragment.POSTS, block);
        if (FEEDBACK_BLOCK.equals(block)) {
            findViewById(R.id.feedback_bar).setVisibility(View.VISIBLE);
            feedbackInput = (EditText) findViewById(R.id.feedback_input);
            findViewById(R.id.feedback_send).setOnClickListener(view -> sendFeedback());
        }
        BusProvider.getInstance().register(this);
    }

    /** The typed text goes as the feedback's title and text; an empty one is not sent. */
    private void sendFeedback() {
        String text = feedbackInput.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtil.show(this, R.string.post_empty);
            return;
        }
        PostHelper.submitFeedback(block, text, text);
        feedbackInput.setText("");
        ToastUtil.show(this, R.string.feedback_sent);
    }

    @Subscribe
    public void onReload(ReloadEvent event) {
        listFragment.load(true);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }
}
