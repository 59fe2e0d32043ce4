/*
 * Shows one question with its answers in a pull-to-refresh list, and a separate empty page when
 * the question has no answers. onCreate binds two copies of the question views. One set is
 * inflated as list headers, and one set sits directly in the activity layout for the empty state.
 * bindQuestionHeader fills the first set and bindEmptyQuestion fills the second. loadQuestion
 * starts a detail task with the intent's question id and the session token, and runs again
 * whenever a PostAnswerEvent arrives on the event bus. The sort state (sortType plus two flags)
 * starts at trend and is changed in the shown code only by selectTrendSort and selectNewestSort,
 * which restyle the header tabs and the page tabs together.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostAnswerEvent;
import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.TimeUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.widget.TagsLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NewBookHelpQuestionDetailActivity extends BaseActivity {
	boolean descExpanded;
	LoadAnswersTask loadAnswersTask;
	AnswerPageTask answerPageTask;
	AnswerItemAdapter adapter;
	/**
	 * Backing list of answer beans, created with the field so it is never null.
	 */
	ArrayList<NewBookHelpAnswers.AnswersBean> answers= new ArrayList<NewBookHelpAnswers.AnswersBean>();
	CircularSmartImageView authorAvatar;	//作者头像
	CircularSmartImageView headerAuthorAvatar;
	CheckBox followCheckBox;
	CheckBox headerFollowCheckBox;
	TextView followCountText;
	TextView headerFollowCountText;
	FrameLayout descArrow;
	FrameLayout headerDescArrow;
	TextView descText;
	TextView headerDescText;
	TextView hotestText;
	TextView headerAnswerHotestText;
	TextView newestText;
	TextView headerAnswerNewestText;
	ProgressBar progressBar;
	TextView authorName;
	TextView headerAuthorName;
	private ImageView backButton;
	TextView titleText;
	TextView headerTitleText;
	TextView publishTimeText;
	TextView headerPublishTimeText;
	TextView emptyText;
	FrameLayout totalAnswerContainer;	
	TextView totalAnswerText;
	TextView headerAnswerTotalText;
	FrameLayout goAnswerContainer;
	ImageView resortMoreButton;
	ImageView headerResortMoreButton;
	String sortLabel;
	String questionId;
	PullToRefreshListView answerListView;
	/**
	 * Exactly one of these two flags is true at a time; onCreate and both sort helpers always set
	 * them as an opposite pair, along with sortType.
	 */
	boolean isTrendOrder;
	boolean isNewestOrder;
	private View answerHeaderView;
	private ListView listView;
	View questionHeaderView;
	View loadingView;    //底部刷新控件
	private TextView searchCancelText; //取消
	private ImageView searchInput;  //搜索框
	String answerLabel;
	LinearLayout emptyView;
	private int answerCount;
	/**
	 * The initial value matches the trend tab that onCreate highlights, and it is the value the
	 * adapter receives at construction.
	 */
	String sortType="trend";
	String trendNext;
	String newestNext;
	/**
	 * Built during field initialization with this activity, so it holds the activity before any
	 * view field has been assigned.
	 */
	com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener pullToRefreshListener = new AnswerListRefreshListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbookhelp_question_detail);
		
		// Registered before the first load so a PostAnswerEvent can trigger a reload; it is paired
		// with unregister in onDestroy so the bus stops delivering to a destroyed activity.
		BusProvider.getInstance().register(this);

		// Without a questionId extra, loadQuestion does nothing; answerCount defaults to 0 and is
		// passed to the adapter below.
		this.questionId = getIntent().getStringExtra("questionId");
		answerCount = getIntent().getIntExtra("answerCount", 0);
		
		// For guests the token stays null, and it is still passed to the detail task as the second
		// argument.
		if (UserSession.isLoggedIn())
			token=UserSession.getAccount().getToken();

		//加载顶部栏
		final View customActionBar = LayoutInflater.from(this).inflate(
				R.layout.newbookhelp_serach, null, false);
		backButton = (ImageView) customActionBar.findViewById(R.id.ab_back);
		searchInput = (ImageView) customActionBar
				.findViewById(R.id.search_input_edit);
		searchInput.setFocusable(false);
		searchInput.setFocusableInTouchMode(true);
		searchCancelText = (TextView) customActionBar
				.findViewById(R.id.search_cancel);

		this.setCustomActionBar(customActionBar);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		emptyText = (TextView) this.findViewById(R.id.voucher_empty_text);

		//帖子部分
		titleText=(TextView) findViewById(R.id.title);
		descText=(TextView) findViewById(R.id.question_detail_desc);
		descArrow=(FrameLayout) findViewById(R.id.desc_arrow);
		authorAvatar=(CircularSmartImageView) findViewById(R.id.author_avator);
		authorName=(TextView) findViewById(R.id.author);
		publishTimeText=(TextView) findViewById(R.id.publish_time);
		findViewById(R.id.attention_view);
		followCheckBox=(CheckBox) findViewById(R.id.attention);
		followCountText=(TextView) findViewById(R.id.attention_count);

		resortMoreButton=(ImageView) findViewById(R.id.resort_more);
		
		//第一个listview的Header
		questionHeaderView = LayoutInflater.from(this).inflate(
				R.layout.newbookhelp_question_detail, null, false);
		headerTitleText=(TextView) questionHeaderView.findViewById(R.id.title);
		headerDescText=(TextView) questionHeaderView.findViewById(R.id.question_detail_desc);
		headerDescArrow = (FrameLayout) questionHeaderView
				.findViewById(R.id.desc_arrow);
		headerAuthorAvatar=(CircularSmartImageView) questionHeaderView.findViewById(R.id.author_avator);
		headerAuthorName=(TextView) questionHeaderView.findViewById(R.id.author);
		headerPublishTimeText= (TextView) questionHeaderView.findViewById(R.id.publish_time);
		questionHeaderView.findViewById(R.id.attention_view);
		headerFollowCheckBox=(CheckBox) questionHeaderView.findViewById(R.id.attention);
		headerFollowCountText=(TextView) questionHeaderView.findViewById(R.id.attention_count);
		headerResortMoreButton=(ImageView) questionHeaderView.findViewById(R.id.resort_more);
		
		// 第二个listview的Header
		answerHeaderView = LayoutInflater.from(this).inflate(
				R.layout.newbookhelp_answer_list, null, false);
		headerAnswerTotalText = (TextView) answerHeaderView
				.findViewById(R.id.total_answers);
		headerAnswerNewestText = (TextView) answerHeaderView
				.findViewById(R.id.newest);
		headerAnswerHotestText = (TextView) answerHeaderView
				.findViewById(R.id.hotest);

		// Activity-level copies of the answer total and the sort tabs; the sort helpers restyle
		// them alongside the header copies.
		totalAnswerContainer=(FrameLayout) findViewById(R.id.total_answer_container);
		totalAnswerText=(TextView) findViewById(R.id.total_answers);
		newestText=(TextView) findViewById(R.id.newest);
		hotestText=(TextView) findViewById(R.id.hotest);
		
		answerListView = (PullToRefreshListView) findViewById(R.id.answer_list);
		listView =(ListView)answerListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		// 和 listview 绑定
		listView.addHeaderView(questionHeaderView);
		listView.addHeaderView(answerHeaderView); 
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		goAnswerContainer=(FrameLayout) findViewById(R.id.go_answer);
		loadingView = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
		 // The footer divider is turned off only when the utility reports KitKat or later.
		 if(com.arcsoft.hpay100.util.PreferenceUtil.isKitKatOrLater()){
	    	 //加上这句就不会显示了   
	    	 listView.setFooterDividersEnabled(false);
		 }
		answerListView.setOnRefreshListener(new QuestionListRefreshListener(this));
		
		// The loading footer stays attached but hidden; showAnswerList hides it again after each
		// load.
		listView.addFooterView(loadingView);
		loadingView.setVisibility(View.GONE);
		// 新建适配器和数据相绑定
		adapter = new AnswerItemAdapter(LayoutInflater.from(this),sortType,answerCount);
		listView.setAdapter(adapter);

		// 拖动列表自动加载
		answerListView.setOnScrollListener(new DetailScrollListener(this));

		this.loadQuestion();

		// 默认按热度排序
		headerAnswerHotestText.setTextColor(Color.parseColor("#F49194"));
		headerAnswerHotestText.setTextSize(16);
		headerAnswerHotestText.setClickable(false);

		isTrendOrder=true;
		isNewestOrder=false;
		
		// Each of the four sort tabs, two in the header and two on the page, gets its own listener
		// class bound to this activity.
		headerAnswerNewestText.setOnClickListener(new RefreshClickListener(this));
		headerAnswerHotestText.setOnClickListener(new HotSortClickListener(this));
		newestText.setOnClickListener(new NewestSortClickListener(this));
		hotestText.setOnClickListener(new TrendSortClickListener(this));
		
		backButton.setOnClickListener(new CloseClickListener2(this));
		searchInput.setOnClickListener(new SearchButtonClickListener(this));
		searchCancelText.setOnClickListener(new AddQuestionClickListener2(this));
		goAnswerContainer.setOnClickListener(new AddAnswerClickListener2(this));
		
		AnalyticsHelper.trackAllPostOpenByDay(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here balances the register call in onCreate.
		BusProvider.getInstance().unregister(this);
	}
	
	@Subscribe
	public void onPostAnswerSuccessEvent(PostAnswerEvent event) {
		// A newly posted answer changes the question's data, so the whole question is fetched
		// again.
		loadQuestion();		
	}
	
	/**
	 * Declared here but assigned in onCreate; it is null when no user is logged in.
	 */
	String token;
	/**
	 * Skips the load when the id is absent; otherwise each call starts a fresh task whose argument
	 * array holds the id first and the token second.
	 */
	final void loadQuestion() {
		if (null != questionId) {
			QuestionDetailTask activityTask = new QuestionDetailTask(
					NewBookHelpQuestionDetailActivity.this, (byte) 0);
			activityTask.start(new String[] { questionId, token });
		}
	}

	// 显示答案列表，结束刷新
	static void showAnswerList(NewBookHelpQuestionDetailActivity activity) {
		// Called once answers can be shown: hides the empty page, the spinner and the paging
		// footer, shows the list, and ends any pull-to-refresh in progress.
		activity.emptyView.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.GONE);
		activity.answerListView.setVisibility(View.VISIBLE);
		activity.answerListView.onRefreshComplete();
	}

	// 没有回答时显示空页面
	static void showEmptyView(NewBookHelpQuestionDetailActivity activity) {
		// Unlike showAnswerList, this leaves the progress bar and the refresh indicator as they
		// are.
		activity.answerListView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
	}

	// 切换为按最新排序
	static void selectNewestSort(NewBookHelpQuestionDetailActivity activity) {
		// The newest tabs get size 16, the active color and stop taking clicks; the trend tabs go
		// back to size 14, the inactive color and become clickable. sortType and both flags are
		// then set together.
		activity.headerAnswerNewestText.setTextSize(16.0F);
		activity.headerAnswerNewestText.setTextColor(Color.parseColor("#f49194"));
		activity.headerAnswerNewestText.setClickable(false);
		activity.headerAnswerHotestText.setTextSize(14.0F);
		activity.headerAnswerHotestText.setTextColor(Color.parseColor("#BDBDBD"));
		activity.headerAnswerHotestText.setClickable(true);
		activity.newestText.setTextSize(16.0F);
		activity.newestText.setTextColor(Color.parseColor("#f49194"));
		activity.newestText.setClickable(false);
		activity.hotestText.setTextSize(14.0F);
		activity.hotestText.setTextColor(Color.parseColor("#BDBDBD"));
		activity.hotestText.setClickable(true);
		activity.sortType = "newest";
		activity.isTrendOrder = false;
		activity.isNewestOrder = true;
	}

	// 填充列表头部的问题详情
	static void bindQuestionHeader(NewBookHelpQuestionDetailActivity activity, QuestionDetailBean bean) {
		// When the bean has no question, nothing is changed and the header keeps its previous
		// content.
		QuestionDetailBean.QuestionBean question = bean.getQuestion();
		if (question != null) {
			if (question.getTitle() != null) {
				activity.headerTitleText.setText(question.getTitle());
			} else {
				// A fixed fallback text is used when the title is null.
				activity.headerTitleText.setText("\u6682\u65e0");
			}
			View headerView = activity.questionHeaderView;
			List<QuestionDetailBean.QuestionBean.TagListBean> tagList = bean.getQuestion().getTagList();
			LinearLayout tagsContainer = (LinearLayout) headerView.findViewById(R.id.ll_tags_container);
			// Tags are rendered only for a non-null, non-empty list; otherwise the tag container
			// is hidden.
			if (tagList != null && tagList.size() != 0) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				View tagsRoot = headerView.findViewById(R.id.book_info_tags_root);
				tagsRoot.setVisibility(View.VISIBLE);
				int size = tagList.size();
				int tagSize = com.arcsoft.hpay100.util.PreferenceUtil.dpToPx(activity, 5.0F);
				TagsLayout tagsLayout = (TagsLayout) tagsRoot.findViewById(R.id.tags_layout);
				// Picks one of two seven-entry background sets based on the customer_night_theme
				// preference: the dark set when it is true, the light set otherwise. In both sets
				// the last entry repeats the first drawable.
				int[] backgrounds = com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(activity, "customer_night_theme", false)
						? new int[]{R.drawable.bg_book_info_tag1_dark,
						R.drawable.bg_book_info_tag2_dark,
						R.drawable.bg_book_info_tag3_dark,
						R.drawable.bg_book_info_tag4_dark,
						R.drawable.bg_book_info_tag5_dark,
						R.drawable.bg_book_info_tag6_dark,
						R.drawable.bg_book_info_tag1_dark}
						: new int[]{R.drawable.bg_book_info_tag1,
						R.drawable.bg_book_info_tag2,
						R.drawable.bg_book_info_tag3,
						R.drawable.bg_book_info_tag4,
						R.drawable.bg_book_info_tag5,
						R.drawable.bg_book_info_tag6,
						R.drawable.bg_book_info_tag1};
				// Clearing first means a reload after PostAnswerEvent replaces the tags instead of
				// appending to them.
				tagsLayout.removeAllViews();
				int colorIndex = 0;
				for (int index = 0; index < size; index++) {
					TextView tagView = (TextView) inflater.inflate(R.layout.book_info_tags_item,
							tagsLayout, false).findViewById(R.id.tag_text);
					tagView.setTextColor(Color.WHITE);
					QuestionDetailBean.QuestionBean.TagListBean tag = tagList.get(index);
					tagView.setText(tag.getName());
					// colorIndex wraps at 7, the array length. With 9 tags the entries used are 0
					// through 6, then 0 and 1. Because entries 0 and 6 are the same drawable, the
					// 1st, 7th and 8th tags share one background.
					if (colorIndex >= 7) {
						colorIndex = 0;
					}
					tagView.setBackgroundResource(backgrounds[colorIndex]);
					// Each listener captures its own tag bean, not the loop index.
					tagView.setOnClickListener(new TagItemClickListener(activity, tag));
					// The 5 dp value, converted to pixels, is used for both the width and the
					// height of each tag.
					tagsLayout.addView(tagView, new ViewGroup.LayoutParams(tagSize, tagSize));
					colorIndex++;
				}
			} else {
				tagsContainer.setVisibility(View.GONE);
			}
			if (question.getDesc() != null) {
				activity.headerDescText.setText(question.getDesc());
				// Posted to the view's queue so the runnable runs after this method returns, once
				// the new text is in place.
				activity.headerDescText.post(new DescriptionExpandRunnable(activity));
			} else {
				activity.headerDescText.setText("\u6682\u65e0");
			}
			QuestionDetailBean.QuestionBean.AuthorBean author = question.getAuthor();
			if (author != null) {
				// For example, an avatar path /x.png becomes IMG_BASE_URL + "/x.png-avatars";
				// avatar_default is the fallback drawable passed with it.
				String avatarUrl = ApiClient.IMG_BASE_URL + author.getAvatar() + "-avatars";
				activity.headerAuthorAvatar.setImageUrl(avatarUrl, R.drawable.avatar_default);
				activity.headerAuthorName.setText(author.getNickname());
				// The created string is parsed to a date, formatted, and placed after a fixed
				// label.
				activity.headerPublishTimeText.setText("\u53d1\u5e03\u4e8e \uff1a"
						+ TimeUtil.formatTime(TimeUtil.parseDate(question.getCreated())));
				activity.headerAuthorAvatar.setOnClickListener(new DetailAuthorClickListener(activity, author));
			}
			// The follow count is passed through bm.d, and the result is substituted for %s in a
			// fixed label.
			activity.headerFollowCountText.setText(String.format("%s \u4eba\u5173\u6ce8\u95ee\u9898",
					android.support.design.widget.bm.d(question.getFollowCount())));
			// The checkbox state mirrors isIsFollow from the loaded bean, and the click listener
			// is given the same question bean.
			activity.headerFollowCheckBox.setChecked(question.isIsFollow());
			activity.headerFollowCheckBox.setOnClickListener(new DetailFollowListenerAlt(activity, question));
			// The answer count is written to both the header copy and the page copy of the total,
			// so either layout shows the same number.
			activity.headerAnswerTotalText.setText(question.getAnswerCount() + "\u6761\u56de\u7b54");
			activity.totalAnswerText.setText(question.getAnswerCount() + "\u6761\u56de\u7b54");
			activity.headerResortMoreButton.setOnClickListener(new DetailMoreClickListener(activity, question));
		}
	}

	// 填充没有回答时页面上的问题详情
	static void bindEmptyQuestion(NewBookHelpQuestionDetailActivity activity, QuestionDetailBean bean) {
		// Mirrors bindQuestionHeader, but it writes to the activity-level views and the *_empty
		// tag ids and uses its own listener classes. It also sets the empty-page message and
		// attaches a share listener to the page's resort button.
		QuestionDetailBean.QuestionBean question = bean.getQuestion();
		if (question != null) {
			if (question.getTitle() != null) {
				activity.titleText.setText(question.getTitle());
			} else {
				activity.titleText.setText("\u6682\u65e0");
			}
			List<QuestionDetailBean.QuestionBean.TagListBean> tagList = bean.getQuestion().getTagList();
			LinearLayout tagsContainer = (LinearLayout) activity.findViewById(R.id.ll_tags_container_empty);
			if (tagList != null && tagList.size() != 0) {
				LayoutInflater inflater = LayoutInflater.from(activity);
				View tagsRoot = activity.findViewById(R.id.book_info_tags_root_empty);
				tagsRoot.setVisibility(View.VISIBLE);
				int size = tagList.size();
				int tagSize = com.arcsoft.hpay100.util.PreferenceUtil.dpToPx(activity, 5.0F);
				TagsLayout tagsLayout = (TagsLayout) tagsRoot.findViewById(R.id.tags_layout_empty);
				int[] backgrounds = com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(activity, "customer_night_theme", false)
						? new int[]{R.drawable.bg_book_info_tag1_dark,
						R.drawable.bg_book_info_tag2_dark,
						R.drawable.bg_book_info_tag3_dark,
						R.drawable.bg_book_info_tag4_dark,
						R.drawable.bg_book_info_tag5_dark,
						R.drawable.bg_book_info_tag6_dark,
						R.drawable.bg_book_info_tag1_dark}
						: new int[]{R.drawable.bg_book_info_tag1,
						R.drawable.bg_book_info_tag2,
						R.drawable.bg_book_info_tag3,
						R.drawable.bg_book_info_tag4,
						R.drawable.bg_book_info_tag5,
						R.drawable.bg_book_info_tag6,
						R.drawable.bg_book_info_tag1};
				tagsLayout.removeAllViews();
				int colorIndex = 0;
				for (int index = 0; index < size; index++) {
					TextView tagView = (TextView) inflater.inflate(R.layout.book_info_tags_item,
							tagsLayout, false).findViewById(R.id.tag_text);
					tagView.setTextColor(Color.WHITE);
					QuestionDetailBean.QuestionBean.TagListBean tag = tagList.get(index);
					tagView.setText(tag.getName());
					// Same wrap as the header version: the 8th tag starts again at entry 0.
					if (colorIndex >= 7) {
						colorIndex = 0;
					}
					tagView.setBackgroundResource(backgrounds[colorIndex]);
					tagView.setOnClickListener(new TagChipClickListener(activity, tag));
					tagsLayout.addView(tagView, new ViewGroup.LayoutParams(tagSize, tagSize));
					colorIndex++;
				}
			} else {
				tagsContainer.setVisibility(View.GONE);
			}
			if (question.getDesc() != null) {
				activity.descText.setText(question.getDesc());
				// Posted so the expand check runs after this method returns, with the new
				// description already set.
				activity.descText.post(new AnswerExpandRunnable(activity));
			} else {
				activity.descText.setText("\u6682\u65e0");
			}
			QuestionDetailBean.QuestionBean.AuthorBean author = question.getAuthor();
			if (author != null) {
				String avatarUrl = ApiClient.IMG_BASE_URL + author.getAvatar() + "-avatars";
				activity.authorAvatar.setImageUrl(avatarUrl, R.drawable.avatar_default);
				activity.authorName.setText(author.getNickname());
				activity.publishTimeText.setText("\u53d1\u5e03\u4e8e \uff1a"
						+ TimeUtil.formatTime(TimeUtil.parseDate(question.getCreated())));
				activity.authorAvatar.setOnClickListener(new AuthorProfileClickListener(activity, author));
			}
			activity.followCountText.setText(String.format("%s \u4eba\u5173\u6ce8\u95ee\u9898",
					android.support.design.widget.bm.d(question.getFollowCount())));
			activity.followCheckBox.setChecked(question.isIsFollow());
			activity.followCheckBox.setOnClickListener(new DetailFollowListener(activity, question));
			// Sets the fixed message that the empty page shows under the question.
			activity.emptyText.setText("\u6682\u65e0\u56de\u7b54\uff0c\u60a8\u53ef\u5173\u6ce8\u95ee\u9898\n\u6709\u56de\u7b54\u65f6\u5c06\u7b2c\u4e00\u65f6\u95f4\u901a\u77e5\u4f60\uff5e");
			activity.resortMoreButton.setOnClickListener(new DetailShareClickListener(activity, question));
		}
	}

	// 切换为按热度排序
	static void selectTrendSort(NewBookHelpQuestionDetailActivity activity) {
		// Exact mirror of selectNewestSort: the trend tabs become active and unclickable, the
		// newest tabs become inactive and clickable, and sortType returns to trend with both flags
		// flipped back.
		activity.headerAnswerHotestText.setTextSize(16.0F);
		activity.headerAnswerHotestText.setTextColor(Color.parseColor("#f49194"));
		activity.headerAnswerHotestText.setClickable(false);
		activity.headerAnswerNewestText.setTextSize(14.0F);
		activity.headerAnswerNewestText.setTextColor(Color.parseColor("#BDBDBD"));
		activity.headerAnswerNewestText.setClickable(true);
		activity.hotestText.setTextSize(16.0F);
		activity.hotestText.setTextColor(Color.parseColor("#f49194"));
		activity.hotestText.setClickable(false);
		activity.newestText.setTextSize(14.0F);
		activity.newestText.setTextColor(Color.parseColor("#BDBDBD"));
		activity.newestText.setClickable(true);
		activity.sortType = "trend";
		activity.isTrendOrder = true;
		activity.isNewestOrder = false;
	}
}
