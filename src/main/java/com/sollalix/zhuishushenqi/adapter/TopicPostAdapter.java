/*
 * Binds topic posts into rows showing the author's avatar, the nickname and the post title. With
 * an author present, the avatar loads from its URL and gets a click listener built from this
 * adapter and the post. Without one, the avatar, listener and nickname are reset to defaults.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;

/** Rows of topic posts: the author's avatar, which opens the author's page, nickname and the title. */
public final class TopicPostAdapter extends ItemViewAdapter {

    public TopicPostAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_topic_post);
    }

    @Override
    protected final void bindData(int position, Object item) {
        TopicPost post = (TopicPost) item;
        Author author = post.getAuthor();
        SmartImageView avatar = getItemView(0, SmartImageView.class);
        // The title is set before the author check, so it shows in both branches.
        setText(2, post.getTitle());
        // This branch clears the listener and nickname explicitly, so a reused row does not keep
        // the previous post's author or its click action.
        if (author == null) {
            avatar.setImageResource(R.drawable.avatar_default);
            avatar.setOnClickListener(null);
            setText(1, "");
            return;
        }
        avatar.setImageUrl(author.getAvatar(), R.drawable.avatar_default);
        // A new listener is created on each bind, carrying the post of this position.
        avatar.setOnClickListener(new TopicAuthorClickListener(this, post));
        setText(1, author.getNickname());
    }

    @Override
    protected final int[] getViewIds() {
        return new int[] { R.id.avatar, R.id.user, R.id.title };
    }
}
