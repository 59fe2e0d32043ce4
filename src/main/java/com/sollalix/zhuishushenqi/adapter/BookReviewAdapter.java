package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.BookReview;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;

/** Rows of book reviews: the author's avatar, which opens the author's page, nickname and the title. */
public final class BookReviewAdapter extends ItemViewAdapter {

    public BookReviewAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_book_review);
    }

    @Override
    protected final void bindData(int position, Object item) {
        BookReview review = (BookReview) item;
        SmartImageView avatar = getItemView(0, SmartImageView.class);
        setText(2, review.title);
        if (review.author == null) {
            avatar.setImageResource(R.drawable.avatar_default);
            avatar.setOnClickListener(null);
            setText(1, "");
            return;
        }
        avatar.setImageUrl(review.author.getAvatar(), R.drawable.avatar_default);
        avatar.setOnClickListener(new BookReviewAuthorListener(this, review));
        setText(1, review.author.getNickname());
    }

    @Override
    protected final int[] getViewIds() {
        return new int[] { R.id.avatar, R.id.user, R.id.title };
    }
}
