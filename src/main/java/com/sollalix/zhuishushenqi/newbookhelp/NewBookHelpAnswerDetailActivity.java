/*
 * Shows one book-help answer followed by its comments. onCreate takes the answer id and answer
 * count from the intent and builds the list with two non-selectable headers, the answer body and
 * hot comments, plus a loading footer; retry then starts AnswerDetailLoadTask. bindAnswer fills
 * the answer header from a loaded bean, and requestComments starts CommentsLoadTask once an answer
 * is present. The bottom bar is shown only in the content state, through the three showPost
 * overrides. addComment puts the user's own new comment at the top of the list locally, numbered
 * one floor above the current top comment.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.PostCommentAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.post.AbsPostActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.TimeUtil;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.widget.AnswerHotCommentView;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.sollalix.zhuishushenqi.widget.OnRetryListener;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewBookHelpAnswerDetailActivity extends AbsPostActivity {

	String category;
	String token;
	/**
	 * Taken from the intent, default 0; bindAnswer uses it to pick the label of the other-answers
	 * link.
	 */
	int answerCount;
	/**
	 * Null until set; requestComments, onActionClick and getAnswerId all check it first.
	 */
	NewbookHelpAnswerDetail.AnswerBean answer;
	CommentsLoadTask commentLoadTask;
	PostCommentAdapter commentAdapter;
	private Account account;
	/**
	 * Newest comment first: addComment inserts at index 0 and numbers its floor from the comment
	 * at index 0.
	 */
	List<PostComment> comments = new ArrayList<PostComment>();
	OnRetryListener scrollListener = new LoadTriggerListener(NewBookHelpAnswerDetailActivity.this);
	
	private View bottomView;

	TextView questionTitle;
	TextView otherAnswersText;
	
	CircularSmartImageView avatar;
	TextView authorName;
	TextView levelText;
	TextView updateTime;
	LinkifyTextView descText;
	CheckBox praiseBox;
	TextView praiseCount;
	ImageView shareButton;
	ImageView moreButton;
	
	TextView commentCountText;
	
	private View headerView;
	View loadingView;

	/**
	 * Does nothing while no answer is present; otherwise it shows the footer spinner and requests
	 * comments by answer id, token and category.
	 */
	void requestComments() {
		if (answer != null) {
			loadingView.setVisibility(View.VISIBLE);
			commentLoadTask = new CommentsLoadTask(NewBookHelpAnswerDetailActivity.this, (byte) 0);
			commentLoadTask.start(new String[] { answer.getId(), token, category });
		}
	}

	/**
	 * Expects the bean to have a non-null author, since nickname, avatar and level are all read
	 * from it.
	 */
	void bindAnswer(NewbookHelpAnswerDetail.AnswerBean bean) {
		questionTitle.setText(bean.getTitle());
		questionTitle.setOnClickListener(new OpenQuestionListener(NewBookHelpAnswerDetailActivity.this, bean));
		// With answerCount 3 the link reads "3个回答 >"; with 0 or less it falls back to the fixed
		// label.
		if (answerCount > 0) {
			otherAnswersText.setText(answerCount + "个回答 >");
		} else {
			otherAnswersText.setText("其它回答 >");
		}
		otherAnswersText.setOnClickListener(new OpenOtherQuestionListener(NewBookHelpAnswerDetailActivity.this, bean));
		authorName.setText(bean.getAuthor().getNickname());
		// The avatar URL is the image base URL, then the author's avatar path, then "-avatars".
		String avatarUrl = ApiClient.IMG_BASE_URL + bean.getAuthor().getAvatar() + "-avatars";
		avatar.setImageUrl(avatarUrl, R.drawable.avatar_default);
		avatar.setOnClickListener(new OpenAuthorListener(NewBookHelpAnswerDetailActivity.this, bean));
		levelText.setText("LV. " + bean.getAuthor().getLv());
		updateTime.setText(TimeUtil.formatTime(TimeUtil.parseDate(bean.getCreated())));
		descText.setLinkifyText(bean.getContent(), false, true);
		praiseCount.setText(android.support.design.widget.bm.d(bean.getUpvoteCount()));
		commentCountText.setText("共" + bean.getCommentCount() + "条评论");
		// An answer the user has already upvoted shows a checked, disabled box, so it cannot be
		// upvoted again from here.
		if (bean.isIsUpvote()) {
			praiseBox.setChecked(true);
			praiseBox.setEnabled(false);
			praiseBox.setClickable(false);
		} else {
			praiseBox.setChecked(false);
			praiseBox.setEnabled(true);
			praiseBox.setClickable(true);
		}
		praiseBox.setOnClickListener(new PraiseClickListener(NewBookHelpAnswerDetailActivity.this, bean));
		shareButton.setOnClickListener(new ShareClickListener(NewBookHelpAnswerDetailActivity.this, bean));
		moreButton.setOnClickListener(new ReportClickListener(NewBookHelpAnswerDetailActivity.this, bean));
	}

	/**
	 * Reuses the footer as a tap-to-load prompt: it hides the spinner, replaces the text and hands
	 * the text view to the reload listener.
	 */
	void showLoadCommentsPrompt() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.findViewById(R.id.pb_loading).setVisibility(View.GONE);
		TextView loadingText = (TextView) loadingView.findViewById(R.id.tv_loading);
		loadingText.setText("点击加载评论");
		loadingView.setOnClickListener(new ReloadClickListener(NewBookHelpAnswerDetailActivity.this, loadingText));
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.post_detail_list);
        setTitleText("回答详情");
        // postId is a field of AbsPostActivity; both retry and the hot-comment view read it.
        this.postId = getIntent().getStringExtra("answerId");
        answerCount = getIntent().getIntExtra("answerCount", 0);
        
        if (UserSession.isLoggedIn()) {
			token = UserSession.getAccount().getToken();
		}
        listView = (ScrollLoadListView) findViewById(R.id.content_list);

        bottomView = findViewById(R.id.topic_detail_bottom_view);
        initBottomBar(true);
        
        View answerLayout = LayoutInflater.from(this).inflate(R.layout.newbookhelp_answer_detail, null);
        questionTitle = (TextView) answerLayout.findViewById(R.id.question_title);
        otherAnswersText = (TextView) answerLayout.findViewById(R.id.total_answer_count);
        
        avatar = (CircularSmartImageView) answerLayout.findViewById(R.id.answer_author_avator);
        authorName = (TextView) answerLayout.findViewById(R.id.answer_author_name);
		levelText = (TextView) answerLayout.findViewById(R.id.answer_author_level);
		updateTime = (TextView) answerLayout.findViewById(R.id.update_time);
		descText = (LinkifyTextView) answerLayout.findViewById(R.id.answer_desc);
		answerLayout.findViewById(R.id.prise_view);
		praiseBox = (CheckBox) answerLayout.findViewById(R.id.prise);
		praiseCount = (TextView) answerLayout.findViewById(R.id.prise_count);
		shareButton = (ImageView) answerLayout.findViewById(R.id.share);
		moreButton = (ImageView) answerLayout.findViewById(R.id.more);
        
        headerView = answerLayout;
        // Passing false makes the header non-selectable; headers are added before setAdapter, so
        // list position 0 is this header and position 1 is the hot-comment header.
        this.listView.addHeaderView(headerView, null, false);

        AnswerHotCommentView hotCommentView = (AnswerHotCommentView) LayoutInflater.from(this).inflate(R.layout.answer_hot_comment_view, listView, false);
        commentCountText = (TextView) hotCommentView.findViewById(R.id.comment_count);
        this.listView.addHeaderView(hotCommentView, null, false);
        // Hot comments load on their own request, keyed by postId, separately from the answer
        // detail.
        hotCommentView.loadHotComments(postId, token);
        
        // The footer stays hidden until requestComments shows it.
        loadingView = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
        this.listView.addFooterView(loadingView);
		loadingView.setVisibility(View.GONE);
		commentAdapter = new PostCommentAdapter(getLayoutInflater());
		this.listView.setAdapter(commentAdapter);
		initCommentInput();
		// Loads the answer detail; comments are requested through requestComments once it is in.
		retry();
		AnalyticsHelper.isConfigEnabled(this, "community_user_gender_icon_toggle");
        AnalyticsHelper.trackAllPostOpenByDay(this);
    }

    @Override
    protected final void retry() {
    	// Shows the loading state without the bottom bar before the answer request starts.
    	showPostLoading();
		new AnswerDetailLoadTask(NewBookHelpAnswerDetailActivity.this, (byte) 0).start(new String[] { postId, token });
    }

    /**
     * Ignored until an answer has loaded. Action 1 opens a comment with no text. Action 0 needs a
     * logged-in account: without one it shows a toast and opens login. Other values do nothing.
     */
    @Override
    public final void onActionClick(int i) {
    	int flag = 1;
    	if (answer == null)
			return;
		if (i == 1) {
			postComment(null);
		} else if (i == 0) {
			Account localAccount = UserSession.getAccount();
			if (localAccount == null) {
				ToastUtil.show(this, "请登录后再操作");
				startActivity(AuthLoginActivity.buildIntent(this));
				flag = 0;
				if (flag == 0)
					return;
			} else {
				// Stored so the answer action below sends this account's token.
				account = localAccount;
			}

			new PostHelper(NewBookHelpAnswerDetailActivity.this).sendAnswerAction(account.getToken(), answer.getId());
		}
    }

    @Override
    public final void onEmptyAction(int i) {
        
    }

    @Override
    public final void postComment(String str) {
    	// Requires a loaded answer, since its id is read without a null check.
    	new PostHelper(NewBookHelpAnswerDetailActivity.this).replyToAnswer(answer.getId(), str);
    }

    @Override
    public final void showPostContent() {
    	super.showPostContent();
        bottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showPostError() {
    	super.showPostError();
        bottomView.setVisibility(View.GONE);
    }

    @Override
	public final void showPostLoading() {
		super.showPostLoading();
		bottomView.setVisibility(View.GONE);
	}

    /**
     * When the activity was opened from the splash screen (extra from_splash), the home activity
     * is started, so going back does not leave the user without a screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().getBooleanExtra("from_splash", false))
            startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Expects a logged-in account, since getUser is called on the session account without a check.
     * For example, with a top comment on floor 7 the new comment gets floor 8; with no comments it
     * gets floor 1. Inserting at 0 and scrolling to list position 2 shows it, because positions 0
     * and 1 are the two headers.
     */
    @Override
    @TargetApi(11)
    protected final void addComment() {
    	PostComment preComment = null;
		if (comments != null && comments.size() > 0)
			preComment = comments.get(0);
		User user = UserSession.getAccount().getUser();
		Author author = new Author();
		author.setAvatar(user.getAvatar());
		author.setNickname(user.getNickname());
		author.setLv(user.getLv());
		PostComment comment = new PostComment();
		comment.setAuthor(author);
		comment.setContent(getInputText());
		comment.setCreated(new Date());
		PostComment.PostCommentReply replyTo = null;
		// When replying, the reply carries the floor and author of the comment being answered.
		if (replyComment != null) {
			replyTo = new PostComment.PostCommentReply();
			replyTo.setFloor(replyComment.getFloor());
			replyTo.setAuthor(replyComment.getAuthor());
			comment.setReplyTo(replyTo);
		}
		if (preComment != null)
			comment.setFloor(preComment.getFloor() + 1);
		else
			comment.setFloor(1);
		this.comments.add(0, comment);
		commentAdapter.setItems(comments);
		if (com.arcsoft.hpay100.util.PreferenceUtil.isKitKatOrLater())
			listView.smoothScrollToPositionFromTop(2, 60);
		else
			listView.setSelection(2);
    }

    @Override
    public final String getPageId() {
        return "bookAid";
    }

	/**
	 * Null until an answer has loaded.
	 */
	@Override
	public final String getAnswerId() {
		return answer == null ? null : answer.getId();
	}
}
