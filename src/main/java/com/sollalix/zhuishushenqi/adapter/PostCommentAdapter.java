/*
 * Binds post comments into rows showing the floor, the author's nickname, the time, the content
 * and an optional reply line. Missing author or time shows as empty text. The reply view is hidden
 * when the comment answers no floor.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.util.TimeUtil;

/** Comment rows: floor, author, time, the comment and the floor it answers. */
public class PostCommentAdapter extends com.sollalix.zhuishushenqi.util.ItemViewAdapter {

    public PostCommentAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_post_comment);
    }

    @Override
    protected int[] getViewIds() {
        return new int[] { R.id.comment_floor, R.id.comment_author, R.id.comment_time, R.id.comment_content, R.id.comment_reply };
    }

    @Override
    protected void bindData(int position, Object item) {
        PostComment comment = (PostComment) item;
        // The floor number gets 楼 appended, for example floor 12 shows as "12楼".
        setText(0, comment.getFloor() + "楼");
        setText(1, comment.getAuthor() == null ? "" : comment.getAuthor().getNickname());
        setText(2, comment.getCreated() == null ? "" : TimeUtil.formatTime(comment.getCreated()));
        setText(3, comment.getContent());
        PostComment.PostCommentReply reply = comment.getReplyTo();
        // Visibility is set on every bind before the text, so a row reused from a reply comment
        // does not keep a stale reply line.
        setGone(4, reply == null);
        if (reply != null) {
            // For example, a reply to floor 3 by a user nicknamed Li shows "回复3楼 Li", with the
            // name left blank when the author is null.
            setText(4, "回复" + reply.getFloor() + "楼 " + (reply.getAuthor() == null ? "" : reply.getAuthor().getNickname()));
        }
    }
}
