/*
 * Runs the book search screen: an action bar with the input box and a scope selector, a suggestion
 * dropdown, a saved history list, two hot-word panels, and a result list whose header can show up
 * to three suggestion tag rows. Submitting goes through doSearch, which records the word in
 * history, hides the keyboard and starts a background task. showPageState then switches among the
 * loading, list, error and no-result views. The static package-level helpers let the adapter and
 * listener classes reach private methods and fields. The scope popup toggles monthMode and reruns
 * the current keyword.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.event.CodeTestActivity;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.CustomSearchActivity;
import com.sollalix.zhuishushenqi.ui.user.OpenMonthWebActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.widget.AutoFlowView;
import com.sollalix.zhuishushenqi.widget.NewAutoFlowView;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.sollalix.zhuishushenqi.widget.SearchFixListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result list; page state 1 shows it, and states 0, 2 and 3 hide it.
     */
    ListView searchListView;
    /**
     * Suggestion dropdown; hidden when a search starts, when the input empties, when a prompt row
     * is tapped, and on back while it shows.
     */
    SearchFixListView promptListView;
    SearchEditText searchInput;
    private View clearHistoryView;
    private ListView historyListView;
    /**
     * No-results container shown by state 3; the prompt adapter also hides it whenever it binds a
     * row, so suggestions replace an earlier no-results screen.
     */
    View emptyLayout;
    /**
     * Header inflated in onCreate with the three suggestion tag rows; switching to the monthly
     * scope removes it from searchListView.
     */
    View resultHeaderView;
    /**
     * Panel with the history and hot words; it comes back on an empty input only until the first
     * search sets hasSearched.
     */
    View selectWordLayout;
    /**
     * First hot-word panel, filled from search_hotword.txt; the vip scope and month-only launches
     * hide it, and the all scope shows it again.
     */
    RelativeLayout hotKeywordContainer;
    /**
     * Newer hot-word panel, filled from hot_search_hotword.txt; the scope switch does not change
     * it.
     */
    RelativeLayout newHotKeywordContainer;
    AutoFlowView hotFlowView;
    NewAutoFlowView newHotFlowView;
    LinearLayout tagLayout1;
    LinearLayout tagLayout2;
    LinearLayout tagLayout3;
    TextView tagKeyText1;
    TextView tagKeyText2;
    TextView tagKeyText3;
    private ImageView tagIcon1;
    private ImageView tagIcon2;
    private ImageView tagIcon3;
    private ImageView genderTagIcon1;
    private ImageView genderTagIcon2;
    private ImageView leftTagIcon1;
    private ImageView leftTagIcon2;
    private ImageView leftTagIcon3;
    TextView changeHotWordsButton;
    /**
     * Values passed to showPageState; the list state is the literal 1, which also starts
     * SearchResultTask.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_SEARCH_ERROR = 2;
    private static final int STATE_NO_RESULTS = 3;
    private ImageView arrowIcon;
    private TextView monthSelectView;
    private TextView allItemView;
    private TextView monthlyItemView;
    /**
     * A new popup is built on every selector tap; switchMonthMode dismisses the latest one and
     * turns the arrow back down.
     */
    private PopupWindow monthPopupWindow;
    private LinearLayout monthlyNoResultLayout;
    private LinearLayout allNoResultLayout;
    /**
     * Fetched on first use in hideInput and kept for later calls.
     */
    private InputMethodManager inputMethodManager;
    private View loadingView;
    private View cancelView;
    /**
     * Shown for mode 1 in onCreate and hidden again by hideInput.
     */
    private View focusableView;
    /**
     * Taken from the searchKeyword extra; onCreate searches it once every view is set up.
     */
    private String initialKeyword;
    View cleanView;
    /**
     * Search words, newest first and capped at six by doSearch; the history adapter reads it live,
     * and it is saved to search_history.txt after each change.
     */
    List<String> historyList;
    SearchResultAdapter resultAdapter;
    NewSearchActivity$SearchHistoryAdapter historyAdapter;
    /**
     * 1 opens with an empty, focused input; any other value fills the box with keyword and
     * searches at once.
     */
    int searchMode;
    /**
     * Set by the first search that reaches history; after that, an emptied input no longer brings
     * back selectWordLayout.
     */
    boolean hasSearched = false;
    /**
     * True for the vip scope or a monthSearch launch; it selects plain prompt rows, search-on-tap
     * prompts and the monthly no-results layout.
     */
    boolean monthMode = false;
    boolean hasLoadedResults = false;
    String lastKeyword;
    /**
     * Last submitted word, trimmed and with every '%' removed; read by state 1, the scope switch,
     * advanced search and saved state.
     */
    String keyword;
    boolean hasSearchedKeyword = false;
    /**
     * Set when the searchparam extra is h5jump, and cleared in onDestroy.
     */
    boolean fromH5Jump = false;
    /**
     * Launch flag that locks the screen to the vip scope: the selector, its arrow and the first
     * hot-word panel are hidden, and monthMode is set.
     */
    boolean monthSearch;
    /**
     * Read by index when a header tag row is tapped: rows 1 to 3 use entries 0 to 2.
     */
    List<SuggestCompleteRoot.KeywordsBean> suggestions = new ArrayList<>();

    /**
     * The static methods below let the adapter and listener classes reach this activity's private
     * methods and fields.
     */
    static void setPageState(NewSearchActivity activity, int state) {
        activity.showPageState(state);
    }

    static void searchKeyword(NewSearchActivity activity, String word) {
        activity.searchWithKeyword(word);
    }

    /**
     * 按数量显示搜索结果头部的标签行
     */
    static void showSuggestionTags(NewSearchActivity activity, List list) {
        // Exactly one, two or three entries show that many rows, each bound by bindTagViews and
        // given its entry's text. A null list, an empty list or one with more than three entries
        // changes nothing, so rows from an earlier result stay as they were. Entries are cast to
        // KeywordsBean, and any failure is only logged.
        try {
            if (list != null && list.size() > 0) {
                if (list.size() == 1) {
                    activity.tagLayout1.setVisibility(View.VISIBLE);
                    activity.bindTagViews(list, 0);
                    activity.tagLayout2.setVisibility(View.GONE);
                    activity.tagLayout3.setVisibility(View.GONE);
                    activity.tagKeyText1.setText(((SuggestCompleteRoot.KeywordsBean) list.get(0)).getText());
                } else if (list.size() == 2) {
                    activity.tagLayout1.setVisibility(View.VISIBLE);
                    activity.tagLayout2.setVisibility(View.VISIBLE);
                    activity.bindTagViews(list, 0);
                    activity.bindTagViews(list, 1);
                    activity.tagLayout3.setVisibility(View.GONE);
                    activity.tagKeyText1.setText(((SuggestCompleteRoot.KeywordsBean) list.get(0)).getText());
                    activity.tagKeyText2.setText(((SuggestCompleteRoot.KeywordsBean) list.get(1)).getText());
                } else if (list.size() == 3) {
                    activity.tagLayout1.setVisibility(View.VISIBLE);
                    activity.tagLayout2.setVisibility(View.VISIBLE);
                    activity.tagLayout3.setVisibility(View.VISIBLE);
                    activity.bindTagViews(list, 0);
                    activity.bindTagViews(list, 1);
                    activity.bindTagViews(list, 2);
                    activity.tagKeyText1.setText(((SuggestCompleteRoot.KeywordsBean) list.get(0)).getText());
                    activity.tagKeyText2.setText(((SuggestCompleteRoot.KeywordsBean) list.get(1)).getText());
                    activity.tagKeyText3.setText(((SuggestCompleteRoot.KeywordsBean) list.get(2)).getText());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always calls doSearch(true), so SearchPromptTask starts instead of BookSearchTask.
     */
    static void searchInputText(NewSearchActivity activity, boolean first, boolean second) {
        activity.doSearch(true);
    }

    static boolean markHotWordPicked(NewSearchActivity activity, boolean value) {
        activity.hasSearchedKeyword = true;
        return true;
    }

    static boolean markRecommendWordPicked(NewSearchActivity activity, boolean value) {
        activity.hasLoadedResults = true;
        return true;
    }

    /**
     * 根据输入框是否有内容切换清除按钮和选词布局
     */
    static void updateInputControls(NewSearchActivity activity, boolean enabled) {
        // The clean button shows only when there is text and the input has focus. INVISIBLE keeps
        // its space in the bar.
        activity.cleanView.setEnabled(enabled);
        activity.cleanView.setVisibility(enabled && activity.searchInput.isFocused() ? View.VISIBLE : View.INVISIBLE);
        // selectWordLayout is null until onCreate looks it up, and this block is skipped until
        // then. With text the panel hides; with an empty box it returns only if no search has run,
        // and the dropdown hides either way. Example: erasing the word after a search leaves the
        // results in place, with no panel and no dropdown.
        if (activity.selectWordLayout != null) {
            if (enabled) {
                activity.selectWordLayout.setVisibility(View.GONE);
            } else {
                if (!activity.hasSearched) {
                    activity.selectWordLayout.setVisibility(View.VISIBLE);
                }
                activity.promptListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when word differs from both the box text and lastKeyword. Example: with box "abc"
     * and lastKeyword "ab", word "a" gives true and word "ab" gives false. word must not be null.
     */
    static boolean isStaleKeyword(NewSearchActivity activity, String word) {
        return !activity.searchInput.getText().toString().equals(word) && !word.equals(activity.lastKeyword);
    }

    /**
     * 清空搜索历史
     */
    static void clearHistory(NewSearchActivity activity) {
        // Empties the list, refreshes the rows and saves the emptied list to the same directory
        // and file name that onCreate reads historyList from. It then disables the clear
        // button.
        activity.historyList.clear();
        activity.historyAdapter.notifyDataSetChanged();
        com.arcsoft.hpay100.util.PreferenceUtil.saveObject(activity.historyList, AppConfig.searchHistoryDir, "search_history.txt");
        activity.setClearHistoryEnabled(false);
    }

    public static Intent createIntent(Context paramContext) {
        // Mode 1 opens with an empty input, requests focus and runs no search on open.
        return createIntentWithMode(paramContext, 1);
    }

    public static Intent createIntentWithMode(Context paramContext, int searchMode) {
        Intent localIntent = new IntentBuilder().setTarget(paramContext, NewSearchActivity.class).putIntExtra("search_mode", searchMode).getIntent();
        return localIntent;
    }

    protected void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        // Nothing is saved while keyword is null; onCreate puts a saved value back into the box.
        if (this.keyword != null) {
            String str = this.keyword.replace("%", "");
            if (str != null)
                paramBundle.putString("saved_keyword", str);
        }
    }

    public boolean onSearchRequested() {
        return super.onSearchRequested();
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.new_activity_search);
        ButterKnife.inject(this);
        AnalyticsHelper.trackNewSearchClick(this, "搜索界面访问量");
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to mode 1 and no month search.
            searchMode = intent.getIntExtra("search_mode", 1);
            monthSearch = intent.getBooleanExtra("monthSearch", false);
            if (monthSearch) {
                monthMode = true;
            }
            String str = intent.getStringExtra("searchparam");
            HashMap<String, String> para = new HashMap<>();
            // Event 25 is reported with param1 "2" for an h5jump launch and "1" otherwise.
            if ("h5jump".equals(str)) {
                this.fromH5Jump = true;
                para.put("param1", "2");
            } else {
                para.put("param1", "1");
            }
            this.initialKeyword = intent.getStringExtra("searchKeyword");
            UserSession.reportEvent(NewSearchActivity.this, "25", UserSession.getEventSource(), null, para);
        }
        if (this.searchMode == 2) {
            // Mode 2 needs a keyword extra, because replace is called on it directly.
            this.keyword = intent.getStringExtra("keyword").replace("%", "");
        }

        LayoutInflater localLayoutInflater = LayoutInflater.from(this);
        //设置自定义SearchActionBar
        View searchActionBarView = localLayoutInflater.inflate(R.layout.new_ab_search, null, false);
        // Result header: its three tag rows and their icons are looked up here, and each row's
        // click goes to onClick.
        resultHeaderView = localLayoutInflater.inflate(R.layout.search_result_head, null, false);
        tagLayout1 = (LinearLayout) resultHeaderView.findViewById(R.id.ll_search_tag);
        tagLayout2 = (LinearLayout) resultHeaderView.findViewById(R.id.ll_search_tag2);
        tagLayout3 = (LinearLayout) this.resultHeaderView.findViewById(R.id.ll_search_tag3);
        this.tagKeyText1 = (TextView) this.resultHeaderView.findViewById(R.id.tv_search_key_tag);
        this.tagKeyText2 = (TextView) this.resultHeaderView.findViewById(R.id.tv_search_key_tag2);
        this.tagKeyText3 = (TextView) this.resultHeaderView.findViewById(R.id.tv_search_key_tag3);
        this.tagIcon1 = (ImageView) this.resultHeaderView.findViewById(R.id.iv_search_tag1);
        this.tagIcon2 = (ImageView) this.resultHeaderView.findViewById(R.id.iv_search_tag2);
        this.tagIcon3 = (ImageView) this.resultHeaderView.findViewById(R.id.iv_search_tag3);
        this.genderTagIcon1 = (ImageView) this.resultHeaderView.findViewById(R.id.iv_search_gender_tag);
        this.genderTagIcon2 = (ImageView) this.resultHeaderView.findViewById(R.id.iv_search_gender_tag2);
        this.leftTagIcon1 = (ImageView) this.resultHeaderView.findViewById(R.id.iv_search_left_tag);
        this.leftTagIcon2 = (ImageView) this.resultHeaderView.findViewById(R.id.iv_search_left_tag2);
        this.leftTagIcon3 = (ImageView) this.resultHeaderView.findViewById(R.id.iv_search_left_tag3);
        this.monthSelectView = (TextView) searchActionBarView.findViewById(R.id.tv_select_all_month);
        this.arrowIcon = (ImageView) searchActionBarView.findViewById(R.id.iv_show_arrow);
        this.monthSelectView.setOnClickListener(this);
        this.tagLayout1.setOnClickListener(this);
        this.tagLayout2.setOnClickListener(this);
        this.tagLayout3.setOnClickListener(this);
        // Month-only launches hide the scope selector and its arrow, so monthMode cannot be
        // switched off from the screen.
        if (monthSearch) {
            this.monthSelectView.setVisibility(View.GONE);
            this.arrowIcon.setVisibility(View.GONE);
        }
        //将修改好的搜索页Actionbar放入BaseActivity中
        this.setCustomActionBar(searchActionBarView);
        // One prompt adapter serves as the dropdown's data, its click listener and the target of
        // the input listener, so typing and taps share the same keywords list.
        NewSearchActivity$SearchPromptAdapter searchPromptAdapter = new NewSearchActivity$SearchPromptAdapter(this);
        this.promptListView = (SearchFixListView) this.findViewById(R.id.search_prompt_list);
        this.promptListView.setAdapter(searchPromptAdapter);
        this.promptListView.setOnItemClickListener(searchPromptAdapter);
        this.promptListView.setOnScrollListener(new PromptScrollListener(this));
        this.searchInput = (SearchEditText) searchActionBarView.findViewById(R.id.search_input_edit);
        this.searchInput.setOnUserInputListener(new PromptRefreshListener(this, searchPromptAdapter));
        cancelView = searchActionBarView.findViewById(R.id.search_cancel);
        this.cleanView = searchActionBarView.findViewById(R.id.search_input_clean);

        //搜索结果界面三状态（正在加载，加载成功，加载错误）
        this.loadingView = this.findViewById(R.id.pb_loading);
        this.emptyLayout = this.findViewById(R.id.search_empty_layout);
        this.monthlyNoResultLayout = (LinearLayout) this.findViewById(R.id.ll_monthly_no_result);
        this.allNoResultLayout = (LinearLayout) this.findViewById(R.id.ll_all_no_result);
        View emptyAddView = this.findViewById(R.id.search_empty_add);
        focusableView = this.findViewById(R.id.focusable);
        this.cleanView.setOnClickListener(this);
        emptyAddView.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
        this.searchListView = (ListView) this.findViewById(R.id.search_list);
        this.resultAdapter = new SearchResultAdapter(localLayoutInflater);
        this.searchListView.setAdapter(this.resultAdapter);
        this.searchListView.setOnItemClickListener(new SearchResultClickListener(this));
        // A keyword saved by onSaveInstanceState goes back into the box; SearchTextWatcher is
        // added only after this, so it sees no change for the restored text.
        if (paramBundle != null) {
            this.keyword = paramBundle.getString("saved_keyword");
            if (this.keyword != null) {
                this.searchInput.setTextByCode(this.keyword);
            }
        }
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
        this.searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        this.selectWordLayout = this.findViewById(R.id.select_word_layout);
        this.selectWordLayout.setOnTouchListener(new ActivityTouchListener(this));
        this.clearHistoryView = this.findViewById(R.id.clear_history);
        this.clearHistoryView.setOnClickListener(new ClearHistoryClickListener(this));
        this.historyListView = (ListView) this.findViewById(R.id.search_history_list);
        // Read from the same file that doSearch and clearHistory write; a null result starts an
        // empty list, and an empty list disables the clear button.
        this.historyList = (List<String>) com.arcsoft.hpay100.util.PreferenceUtil.readObject(AppConfig.searchHistoryDir, "search_history.txt");
        if (this.historyList == null) {
            this.historyList = new ArrayList<>();
        }
        if (this.historyList.size() == 0) {
            this.setClearHistoryEnabled(false);
        }
        this.historyAdapter = new NewSearchActivity$SearchHistoryAdapter(this);
        this.historyListView.setAdapter(this.historyAdapter);
        this.historyListView.setOnItemClickListener(this.historyAdapter);
        // Any mode other than 1 searches at once, so keyword must already be set by the mode 2
        // extra or by saved state. Mode 1 shows the focusable view, sets the soft input mode and
        // requests focus for typing.
        if (this.searchMode != 1) {
            this.searchInput.setTextByCode(this.keyword.replace("%", ""));
            this.doSearch(false);
            this.hideInput();
        } else {
            this.focusableView.setVisibility(View.VISIBLE);
            getWindow().setSoftInputMode(21);
            this.searchInput.requestFocus();
        }

        //显示热词
        this.hotKeywordContainer = (RelativeLayout) this.findViewById(R.id.ll_hot_keyword_continer);
        this.newHotKeywordContainer = (RelativeLayout) this.findViewById(R.id.ll_new_hot_keyword_continer);
        this.hotFlowView = (AutoFlowView) this.findViewById(R.id.afv_hots);
        this.newHotFlowView = (NewAutoFlowView) this.findViewById(R.id.afv_new_hots);
        View moreView = this.findViewById(R.id.iv_more);
        moreView.setOnClickListener(new MoreHotwordClickListener(this));
        this.changeHotWordsButton = ((TextView) this.findViewById(R.id.btn_change));

        //判断热词缓存中是否有数据，如果没有则重新获取
        if (com.arcsoft.hpay100.util.PreferenceUtil.readObject(AppConfig.searchHistoryDir, "search_hotword.txt") != null
                && com.arcsoft.hpay100.util.PreferenceUtil.getInt(this, "search_hot_words_date", 0) != 0) {
            // Reached only when the cache file exists and its flag is nonzero, and the click
            // listeners are attached only here. Otherwise the flag is set to 1 and HotKeywordsTask
            // fetches the words. The newer panel below repeats this with its own file, flag and
            // HotWordsTask.
            List<String> hotWordsList = (List<String>) com.arcsoft.hpay100.util.PreferenceUtil.readObject(AppConfig.searchHistoryDir, "search_hotword.txt");
            this.hotKeywordContainer.setVisibility(View.VISIBLE);
            this.hotFlowView.setWords(hotWordsList);
            this.hotFlowView.setOnItemClickListener(new RecommendWordListener(this));
            this.changeHotWordsButton.setOnClickListener(new HotRecommendSwitchListener(this));
        } else {
            com.arcsoft.hpay100.util.PreferenceUtil.putInt(this, "search_hot_words_date", 1);
            new HotKeywordsTask(this, (byte) 0).start(new String[0]);
        }

        //显示最新热词
        if (com.arcsoft.hpay100.util.PreferenceUtil.readObject(AppConfig.hotSearchHistoryDir, "hot_search_hotword.txt") != null
                && com.arcsoft.hpay100.util.PreferenceUtil.getInt(this, "new_search_hot_words_date", 0) != 0) {
            List<String> newHotWordsList = (List<String>) com.arcsoft.hpay100.util.PreferenceUtil.readObject(AppConfig.hotSearchHistoryDir, "hot_search_hotword.txt");
            this.newHotKeywordContainer.setVisibility(View.VISIBLE);
            this.newHotFlowView.setWords(newHotWordsList);
            this.newHotFlowView.setOnItemClickListener(new HistoryWordListener(this));
        } else {
            com.arcsoft.hpay100.util.PreferenceUtil.putInt(this, "new_search_hot_words_date", 1);
            new HotWordsTask(this, (byte) 0).start(new String[0]);
        }

        // The initial keyword is searched last, after history, adapters and the select-word panel
        // exist, because searchWithKeyword uses all of them.
        if (this.initialKeyword != null) {
            searchWithKeyword(this.initialKeyword);
        }
        // Month-only launches hide the first hot-word panel, even if the cache has just shown it.
        if (monthSearch) {
            this.hotKeywordContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置清空历史的按钮状态
     */
    private void setClearHistoryEnabled(boolean paramBoolean) {
        this.clearHistoryView.setClickable(paramBoolean);
        this.clearHistoryView.setEnabled(paramBoolean);
        this.clearHistoryView.setFocusable(paramBoolean);
    }

    /**
     * 打开高级搜索Activity
     */
    private void openAdvancedSearch() {
        AnalyticsHelper.trackNewSearchClick(this, "全网精确找书");
        Intent intent = new Intent(this, CustomSearchActivity.class);
        // keyword must be set before this runs, since replace is called on it; the cleaned word
        // goes into the AddBookKey extra.
        String paramString = this.keyword.replace("%", "");
        if (paramString != null)
            intent.putExtra("AddBookKey", paramString);
        this.startActivity(intent);
    }

    /**
     * 执行搜索操作
     *
     * @param paramString String 关键词
     */
    private void searchWithKeyword(String paramString) {
        // Runs the same path as a typed book search, so the word also moves to the front of
        // history.
        this.selectWordLayout.setVisibility(View.GONE);
        this.searchInput.setTextByCode(paramString);
        this.doSearch(false);
    }

    /**
     * With true, SearchPromptTask starts; with false, BookSearchTask starts. If getKeywordIntent
     * returns an intent, that intent is started instead; "coder:switch" opens CodeTestActivity.
     * Neither of these two cases touches history. The daily-count event is sent on every path.
     */
    private void doSearch(boolean paramBoolean) {
        this.promptListView.setVisibility(View.GONE);
        // Example: "  a%b " becomes "ab"; history, saved state and the tasks all use this cleaned
        // value.
        this.keyword = (this.searchInput.getText().toString().trim().replace("%", ""));
        Intent localIntent = com.arcsoft.hpay100.util.PreferenceUtil.getKeywordIntent(this.keyword, this);
        if ((this.keyword != null) && (localIntent != null)) {
            startActivity(localIntent);
        } else if (this.keyword.equals("coder:switch")) {
            this.startActivity(new Intent(this, CodeTestActivity.class));
        } else {
            // History and hasSearched are updated before the network check, so an offline search
            // is still recorded. An empty keyword takes the same path.
            this.hasSearched = true;
            String str = this.keyword;
            // An existing copy moves to the front instead of repeating, and at six entries the
            // last one is dropped first, so the list stays at six or fewer. Example: [a,b,c,d,e,f]
            // plus g gives [g,a,b,c,d,e]; plus c gives [c,a,b,d,e,f].
            if (this.historyList.contains(str))
                this.historyList.remove(str);
            if (this.historyList.size() >= 6)
                this.historyList.remove(-1 + this.historyList.size());
            this.historyList.add(0, str);
            this.historyAdapter.notifyDataSetChanged();
            // Saved after each change so the next onCreate reads the same order.
            com.arcsoft.hpay100.util.PreferenceUtil.saveObject(this.historyList, AppConfig.searchHistoryDir, "search_history.txt");
            this.setClearHistoryEnabled(true);
            this.hideInput();
            // Loading is shown and a task started only when the network is connected. Otherwise only
            // a toast appears, and the page state is unchanged.
            if (com.arcsoft.hpay100.util.PreferenceUtil.isNetworkConnected(this)) {
                this.showPageState(STATE_LOADING);
                if (paramBoolean) {
                    new SearchPromptTask(this, (byte) 0).start(new String[]{this.keyword});
                } else {
                    new BookSearchTask(this, (byte) 0).start(new String[]{this.keyword});
                }
            } else {
                ToastUtil.show(this, R.string.network_unconnected);
            }
        }
        AnalyticsHelper.trackNewSearchClick(this, "每日搜索次数");
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            // The no-results add view and the advanced search container both open the advanced
            // search with the current keyword.
            case R.id.search_empty_add:
                openAdvancedSearch();
                break;
            case R.id.tv_select_all_month:
                // Each tap builds a new popup, shows the current scope in white and the other in
                // grey, and turns the arrow up. It places the popup at the selector's x minus 5 dp
                // and at status bar height plus 15 dp.
                View anchorView = this.monthSelectView;
                try {
                    LayoutInflater inflater = this.getLayoutInflater();
                    View parent = inflater.inflate(R.layout.search_popupwindow_layout, null);
                    allItemView = (TextView) parent.findViewById(R.id.tv_popup_all);
                    monthlyItemView = (TextView) parent.findViewById(R.id.tv_popup_monthly);
                    if (monthSelectView.getText().equals("全部")) {
                        monthlyItemView.setTextColor(Color.parseColor("#999999"));
                        allItemView.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        monthlyItemView.setTextColor(Color.parseColor("#ffffff"));
                        allItemView.setTextColor(Color.parseColor("#999999"));
                    }
                    arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_hot_search_up));
                    allItemView.setOnClickListener(this);
                    monthlyItemView.setOnClickListener(this);
                    monthPopupWindow = new PopupWindow(parent, this.getResources().getDimensionPixelSize
                            (R.dimen.search_popup_width), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Focusable, touchable outside and given a transparent background, so a touch
                    // outside the popup dismisses it.
                    monthPopupWindow.setFocusable(true);
                    monthPopupWindow.setOutsideTouchable(true);
                    monthPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    monthPopupWindow.getContentView().setFocusableInTouchMode(true);
                    monthPopupWindow.getContentView().setFocusable(true);
                    int[] location = new int[2];
                    anchorView.getLocationOnScreen(location);
                    monthPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] -
                                    com.arcsoft.hpay100.util.PreferenceUtil.dpToPx(this, 5f),
                            UserSession.getStatusBarHeight(this) + com.arcsoft.hpay100.util.PreferenceUtil.dpToPx(getApplicationContext(), 15f));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.search_cancel:
                this.finish();
                break;
            // Clearing the box restarts the screen: this instance finishes and a new mode 1
            // instance starts with the monthSearch flag carried over, reading history and hot
            // words from their files again.
            case R.id.search_input_clean:
                try {
                    this.finish();
                    Intent intent = NewSearchActivity.createIntentWithMode(this, 1);
                    if (monthSearch) {
                        intent.putExtra("monthSearch", true);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.advance_search_container:
                openAdvancedSearch();
                break;
            case R.id.tv_popup_all:
                try {
                    // Recolors the items, then switchMonthMode dismisses the popup and reruns
                    // keyword in the all scope.
                    monthlyItemView.setTextColor(Color.parseColor("#999999"));
                    allItemView.setTextColor(Color.parseColor("#ffffff"));
                    switchMonthMode(false);
                    searchInput.setHint("书名、作者、分类");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_popup_monthly:
                try {
                    // The monthly scope first removes the result header and its tag rows from the
                    // list.
                    searchListView.removeHeaderView(resultHeaderView);
                    monthlyItemView.setTextColor(Color.parseColor("#ffffff"));
                    allItemView.setTextColor(Color.parseColor("#999999"));
                    searchInput.setHint("输入书名或作者名");
                    switchMonthMode(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Header rows 1 to 3 map to suggestions entries 0 to 2.
            case R.id.ll_search_tag:
                onSuggestionTagClick(0);
                break;

            case R.id.ll_search_tag2:
                onSuggestionTagClick(1);
                break;

            case R.id.ll_search_tag3:
                onSuggestionTagClick(2);
                break;
            default:
                break;
        }

    }

    private void onSuggestionTagClick(int position) {
        try {
            // cat opens the web page with the suggestion's major as its title and with platform
            // and version appended to its URL. tag and bookauthor open their screens with the
            // suggestion text and fromSearch set. Other tags do nothing, and a position past the
            // end of suggestions is only logged.
            if (suggestions.get(position).getTag().equals("cat")) {
                startActivity(OpenMonthWebActivity.createIntent(this, suggestions.get(position).getMajor(), suggestions.get(position).getUrl() + "&platform=android&version=1"));
                AnalyticsHelper.trackNewSearchClick(this, "搜索结果分类点击量");
            } else if (suggestions.get(position).getTag().equals("tag")) {
                Intent intent = BookTagListActivity.createIntent(this, suggestions.get(position).getText());
                intent.putExtra("fromSearch", true);
                startActivity(intent);
                AnalyticsHelper.trackNewSearchClick(this, "搜索结果标签点击量");
            } else if (suggestions.get(position).getTag().equals("bookauthor")) {
                Intent intent = AuthorBooksActivity.createIntent(this, suggestions.get(position).getText());
                intent.putExtra("fromSearch", true);
                startActivity(intent);
                AnalyticsHelper.trackNewSearchClick(NewSearchActivity.this, "搜索结果作者点击量");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 切换月票搜索和全部搜索模式
     *
     * @param monthly boolean true为月票搜索，false为全部搜索
     */
    private void switchMonthMode(boolean monthly) {
        try {
            if (monthly) {
                this.monthMode = true;
                monthSelectView.setText("vip");
                hotKeywordContainer.setVisibility(View.GONE);
            } else {
                this.monthMode = false;
                monthSelectView.setText("全部");
                hotKeywordContainer.setVisibility(View.VISIBLE);
            }
            if (monthPopupWindow != null) {
                monthPopupWindow.dismiss();
                arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_down));
            }
            // The last keyword reruns through BookSearchTask directly, without touching history or
            // the page state; nothing runs while keyword is null.
            if (keyword != null) {
                new BookSearchTask(this, (byte) 0).start(new String[]{this.keyword});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 隐藏键盘
     */
    final void hideInput() {
        this.focusableView.setVisibility(View.GONE);
        this.searchInput.clearFocus();
        if (null == this.inputMethodManager) {
            this.inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        }
        this.inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        this.getWindow().setSoftInputMode(2);

    }

    /**
     * 页面状态(点击搜索按钮后正在加载，加载成功，加载失败，无结果）
     *
     * @param state int
     */
    private void showPageState(int state) {
        // States 0, 1 and 3 each show one of the loading view, result list and empty layout, and
        // state 2 hides all three. State 1 also starts SearchResultTask for keyword, so each entry
        // into it starts a new task. Other values change nothing.
        switch (state) {
            case STATE_LOADING:
                this.loadingView.setVisibility(View.VISIBLE);
                this.emptyLayout.setVisibility(View.GONE);
                this.searchListView.setVisibility(View.GONE);
                break;
            case 1:
                this.loadingView.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.GONE);
                this.searchListView.setVisibility(View.VISIBLE);
                if (this.keyword != null) {
                    new SearchResultTask(this, (byte) 0).start(new String[]{this.keyword});
                }
                break;
            case STATE_SEARCH_ERROR:
                this.loadingView.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.GONE);
                this.searchListView.setVisibility(View.GONE);
                break;
            case STATE_NO_RESULTS:
                this.loadingView.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.VISIBLE);
                // The monthly no-results variant shows when either monthSearch or monthMode is
                // set.
                if (this.monthSearch || this.monthMode) {
                    this.monthlyNoResultLayout.setVisibility(View.VISIBLE);
                    this.allNoResultLayout.setVisibility(View.GONE);
                } else {
                    this.monthlyNoResultLayout.setVisibility(View.GONE);
                    this.allNoResultLayout.setVisibility(View.VISIBLE);
                }
                this.searchListView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 当按下返回键时，判断是否显示了提示词列表，如果显示了隐藏提示词列表
     */
    public void onBackPressed() {
        // Back first closes an open dropdown; a press while it is hidden leaves the screen.
        if (this.promptListView.getVisibility() == View.VISIBLE)
            this.promptListView.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }


    protected void onDestroy() {
        this.hasLoadedResults = false;
        this.hasSearchedKeyword = false;
        this.monthMode = false;
        this.fromH5Jump = false;
        super.onDestroy();
    }

    /*
     * 绑定搜索结果提示列表数据
     */
    private void bindTagViews(List<SuggestCompleteRoot.KeywordsBean> suggestions, int position) {
        // The list argument is read, not the suggestions field. Positions 0 to 2 style header rows
        // 1 to 3. cat shows the category pair and first makes the gender icon visible, then sets
        // male for "male", hides it for "press" and uses female otherwise. bookauthor shows the
        // author pair, and any other tag shows the tag pair. Row 3 has no gender icon and no cat
        // case, so a cat suggestion there gets the tag pair. Other positions change nothing.
        try {
            if (position == 0) {
                if (suggestions.get(position).getTag().equals("cat")) {
                    this.leftTagIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_cat));
                    this.tagIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_cat_tag));
                    this.genderTagIcon1.setVisibility(View.VISIBLE);
                    if (suggestions.get(position).getGender().equals("male")) {
                        this.genderTagIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_male_tag));
                    } else if (suggestions.get(position).getGender().equals("press")) {
                        this.genderTagIcon1.setVisibility(View.GONE);
                    } else {
                        this.genderTagIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_female_tag));
                    }
                } else if (suggestions.get(position).getTag().equals("bookauthor")) {
                    this.leftTagIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_aut));
                    this.tagIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_aut_tag));
                    this.genderTagIcon1.setVisibility(View.GONE);
                } else {
                    this.leftTagIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_tag));
                    this.tagIcon1.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_biaoqian_tag));
                    this.genderTagIcon1.setVisibility(View.GONE);
                }
            }
            if (position == 1) {
                if (suggestions.get(position).getTag().equals("cat")) {
                    this.leftTagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_cat));
                    this.tagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_cat_tag));
                    this.genderTagIcon2.setVisibility(View.VISIBLE);
                    if (suggestions.get(position).getGender().equals("male")) {
                        this.genderTagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_male_tag));
                    } else if (suggestions.get(position).getGender().equals("press")) {
                        this.genderTagIcon2.setVisibility(View.GONE);
                    } else {
                        this.genderTagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_female_tag));
                    }
                } else if (suggestions.get(position).getTag().equals("bookauthor")) {
                    this.leftTagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_aut));
                    this.tagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_aut_tag));
                    this.genderTagIcon2.setVisibility(View.GONE);
                } else {
                    this.leftTagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_tag));
                    this.tagIcon2.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_biaoqian_tag));
                    this.genderTagIcon2.setVisibility(View.GONE);
                }
            }
            if (position == 2) {
                if (suggestions.get(position).getTag().equals("bookauthor")) {
                    this.leftTagIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_aut));
                    this.tagIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_aut_tag));
                } else {
                    this.leftTagIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_result_tag));
                    this.tagIcon3.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_biaoqian_tag));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
