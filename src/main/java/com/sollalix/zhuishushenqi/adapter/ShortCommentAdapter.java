/*
 * Binds a ShortComment.DocsBean to a row of list_item_book_short2, reaching child views by their
 * slot in the getViewIds array. It fills the avatar, nickname, level, a time or a state flag, the
 * content, the like count, a badge icon and the rating, and attaches listeners that like or report
 * the comment. Avatar hiding and gender-icon mode are read once in the constructor, so a change to
 * them takes effect only in a new adapter. The liked look comes from a local PostUsefulRecord
 * lookup for the logged-in user.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.db.PostUsefulRecord;
import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;
import com.sollalix.zhuishushenqi.util.TimeUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.widget.PostFlag;
import com.sollalix.zhuishushenqi.widget.RatingView;

public final class ShortCommentAdapter extends ItemViewAdapter {
	/**
	 * Package access lets the like and report listeners reach this context and the inflater.
	 */
	Context context;
	LayoutInflater inflater;
	private boolean avatarHidden;
	private boolean genderIconEnabled = false;

	public ShortCommentAdapter(LayoutInflater inflater) {
		super(inflater, R.layout.list_item_book_short2);
		this.context = inflater.getContext();
		this.inflater = inflater;
		this.avatarHidden = UserSession.isAvatarHidden(this.context);
		this.genderIconEnabled = AnalyticsHelper.isConfigEnabled(this.context,
				"community_user_gender_icon_toggle");
	}

	@Override
	protected final void bindData(int position, Object obj) {

		ShortComment.DocsBean shortComment = (ShortComment.DocsBean) obj;

		ShortComment.DocsBean.AuthorBean author = shortComment.getAuthor();
		// Returns before touching any view, so a comment without an author leaves the row's views
		// as they were.
		if (author == null) {
			return;
		}
		if (this.avatarHidden) {
			getItemView(0, SmartImageView.class)
					.setImageResource(R.drawable.avatar_default);
		} else {
			getItemView(0, SmartImageView.class).setImageUrl(author
					.getScaleAvatar(1), R.drawable.avatar_default);
		}

		setText(1, author.getNickname());
		setText(2, "lv." + author.getLv());
		TextView time = getItemView(3, TextView.class);
		PostFlag flag = getItemView(4, PostFlag.class);

		// When showState returns true the state flag replaces the time; otherwise the formatted
		// update time is shown and the flag hidden.
		if (flag.showState(shortComment.getState())) {
			time.setVisibility(View.GONE);
			flag.setVisibility(View.VISIBLE);
		} else {
			time.setVisibility(View.VISIBLE);
			time.setText(TimeUtil.formatTime(shortComment.getUpdated()));
			flag.setVisibility(View.GONE);
		}

		setText(6, shortComment.getContent());
		TextView likeCountView = getItemView(7, TextView.class);
		likeCountView.setText("" + shortComment.getLikeCount());

		ImageView likeImgView = getItemView(12, ImageView.class);
		// The first bind saves the view's original text colors under the helpful_count tag key,
		// and every bind restores them, so red from an earlier liked comment does not carry over
		// to this one.
		if (likeCountView.getTag(R.id.helpful_count) == null) {
			likeCountView.setTag(R.id.helpful_count, likeCountView.getTextColors());
		}
		likeCountView.setTextColor((ColorStateList) likeCountView.getTag(R.id.helpful_count));
		likeImgView.setSelected(false);
		// Only a logged-in user whose record for this comment has a nonzero type sees a red count
		// and a selected icon.
		if ((UserSession.isLoggedIn()) && (UserSession.getAccount() != null)) {
			PostUsefulRecord record = PostUsefulRecord.get(UserSession.getAccount()
					.getUser().getId(), shortComment.get_id());
			if ((record != null) && (record.type != 0)) {
				likeCountView.setTextColor(Color.RED);
				likeImgView.setSelected(true);
			}
		}

		ImageView image = getItemView(8, ImageView.class);
		// In gender mode the badge is always shown, at levels 2, 3 and 4 for male, female and
		// anything else. Otherwise levels 5, 6, 7, 0 and 1 map to author, moderator, commentator,
		// official and doyen, and any other type hides the badge.
		if (this.genderIconEnabled) {
			String gender = author.getGender();
			if ("male".equals(gender)) {
				image.setVisibility(View.VISIBLE);
				image.setImageLevel(2);
			} else if ("female".equals(gender)) {
				image.setVisibility(View.VISIBLE);
				image.setImageLevel(3);
			} else {
				image.setVisibility(View.VISIBLE);
				image.setImageLevel(4);
			}
		} else {
			String authorType = author.getType();
			if ("author".equals(authorType)) {
				image.setVisibility(View.VISIBLE);
				image.setImageLevel(5);
			} else if ("moderator".equals(authorType)) {
				image.setVisibility(View.VISIBLE);
				image.setImageLevel(6);
			} else if ("commentator".equals(authorType)) {
				image.setVisibility(View.VISIBLE);
				image.setImageLevel(7);
			} else if ("official".equals(authorType)) {
				image.setVisibility(View.VISIBLE);
				image.setImageLevel(0);
			} else if ("doyen".equals(authorType)) {
				image.setVisibility(View.VISIBLE);
				image.setImageLevel(1);
			} else {
				image.setVisibility(View.GONE);
			}
		}

		RatingView ratingView = getItemView(9, RatingView.class);
		ratingView.setValue(shortComment.getRating());

		// Listeners are created on every bind, so each click refers to the comment now in this
		// row.
		LinearLayout likeLayout = getItemView(10, LinearLayout.class);
		likeLayout
				.setOnClickListener(new ShortCommentLikeListener(this,
						shortComment, likeCountView, likeImgView));

		getItemView(11, ImageView.class)
				.setOnClickListener(new ShortCommentReportListener(this,
						shortComment));
	}

	@Override
	protected final int[] getViewIds() {
		// Array position is the slot number used above; for example, book_short_jubao is slot 11
		// and helpful_count_image slot 12.
		return new int[] { R.id.avatar, R.id.user, R.id.lv, R.id.time,
				R.id.post_flag, R.id.title, R.id.content, R.id.helpful_count,
				R.id.avatar_verify, R.id.rating, R.id.book_short_like,
				R.id.book_short_jubao, R.id.helpful_count_image };
	}
}
