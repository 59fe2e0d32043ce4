package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.EditText;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

/**
 * A post (or answer) with its comments in one list, and a comment input at the bottom. The
 * subclass loads the post (retry), sends a comment (postComment) and shows it (addComment).
 */
public abstract class AbsPostActivity extends BaseLoadingActivity {

    protected String postId;
    public ScrollLoadListView listView;
    /** The comment being answered, or null. */
    public PostComment replyComment;
    private EditText commentInput;
    private CharSequence defaultHint;

    public void setTitleText(String title) {
        setActionBarTitle(title);
    }

    /** The bottom bar: its two actions, 0 and 1, go to onActionClick. */
    public void initBottomBar(boolean show) {
        findViewById(R.id.post_action_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(0);
            }
        });
        findViewById(R.id.post_action_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(1);
            }
        });
        findViewById(R.id.topic_detail_bottom_view).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The comment input: its send button posts the typed text; a tapped comment is the one answered. */
    public void initCommentInput() {
        commentInput = (EditText) findViewById(R.id.comment_input);
        defaultHint = commentInput.getHint();
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof PostComment) {
                    replyComment = (PostComment) item;
                    commentInput.setHint("回复" + replyComment.getFloor() + "楼");
                    commentInput.requestFocus();
                }
            }
        });
        findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = getInputText();
                if (text.length() > 0) {
                    postComment(text);
                }
            }
        });
    }

    public String getInputText() {
        return commentInput.getText().toString().trim();
    }

    /** Puts the cursor in the comment input, to write a reply. */
    public void focusCommentInput() {
        commentInput.requestFocus();
    }

    /** A comment was taken by the server: it is shown at once and the input is cleared. */
    public void onCommentSent() {
        addComment();
        commentInput.setText("");
        commentInput.setHint(defaultHint);
        replyComment = null;
    }

    @Override
    protected void retry() {
    }

    public void showPostContent() {
        showContent();
    }

    public void showPostError() {
        showError();
    }

    public void showPostLoading() {
        showLoading();
    }

    public abstract void onActionClick(int action);

    public abstract void onEmptyAction(int action);

    public abstract void postComment(String text);

    protected abstract void addComment();

    public abstract String getPageId();

    public abstract String getAnswerId();
}
