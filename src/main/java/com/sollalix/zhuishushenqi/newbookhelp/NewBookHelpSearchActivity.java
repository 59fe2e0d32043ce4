/*
 * Runs the book-help search screen. onCreate wires an action-bar search field, a result list, a
 * prompt list and a history list loaded from book_help_search_history.txt. It hands input, focus
 * and click events to listener classes that call back into the static helpers and search. search
 * cleans the word and moves it to the front of the saved history. When the network is connected,
 * it shows the loading state and starts SearchInputTask or PageLoadTask with searchType, keyword,
 * token and userId. showState picks which of the progress bar, result list and empty layouts are
 * visible, and the cleaned input text survives recreation under saved_keyword.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.sollalix.zhuishushenqi.widget.SearchFixListView;

import java.util.ArrayList;
import java.util.List;

public class NewBookHelpSearchActivity extends BaseActivity {
  // Clears the stored search history and disables the clear button.
  static void clearSearchInput(NewBookHelpSearchActivity activity) {
    activity.historyWords.clear();
    activity.historyAdapter.notifyDataSetChanged();
    // Saving the empty list means the next onCreate reads no history and starts with the
    // clear-history button disabled.
    com.arcsoft.hpay100.util.PreferenceUtil.saveObject(activity.historyWords, AppConfig.bookHelpSearchHistoryDir, "book_help_search_history.txt");
    activity.setHistoryButtonEnabled(false);
  }

  /**
   * Static bridge to the private showState, so other classes in the package can switch the screen
   * state.
   */
  static void showState(NewBookHelpSearchActivity activity, int state) {
    activity.showState(state);
  }

  // Shows the clear button while there is input; otherwise brings back the word layout and hides the prompts.
  static void setClearButtonVisible(NewBookHelpSearchActivity activity, boolean hasInput) {
    activity.clearButton.setEnabled(hasInput);
    // The button shows only with input and focus; INVISIBLE keeps its space in the layout, unlike
    // GONE.
    activity.clearButton.setVisibility(hasInput && activity.searchInput.isFocused() ? View.VISIBLE : View.INVISIBLE);
    if (activity.selectWordLayout != null) {
      if (hasInput) {
        activity.selectWordLayout.setVisibility(View.GONE);
      } else {
        // The word layout comes back only before any search, since search sets searched and
        // nothing in this class clears it.
        if (!activity.searched) {
          activity.selectWordLayout.setVisibility(View.VISIBLE);
        }
        activity.promptList.setVisibility(View.GONE);
      }
    }
  }

  // True when the text differs from both the current input and the last keyword.
  static boolean isSameKeyword(NewBookHelpSearchActivity activity, String text) {
    return !activity.searchInput.getText().toString().equals(text) && !text.equals(activity.lastKeyword);
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_newbookhelp_search);

    // A logged-out user leaves token null, which is still passed as the third task parameter.
    if (UserSession.isLoggedIn()) {
      this.token = UserSession.getAccount().getToken();
    }
    LayoutInflater layoutinflater = LayoutInflater.from(this);
    // The action-bar view is inflated with no parent; the search field and the clear and cancel
    // buttons are found in it, then setCustomActionBar installs it.
    View view = layoutinflater.inflate(R.layout.new_bookhelp_search_ab, null, false);
    view.findViewById(R.id.search_input_layout);
    searchInput = (SearchEditText)view.findViewById(R.id.search_input_edit);
    clearButton = (ImageButton)view.findViewById(R.id.search_input_clean);
    cancelButton = (TextView)view.findViewById(R.id.search_cancel);
    setCustomActionBar(view);

    getWindow().setSoftInputMode(21);
    searchInput.requestFocus();
    resultList = (PullToRefreshListView)findViewById(R.id.search_list);
    resultList.setPullToRefreshEnabled(false);
    resultListView = (ListView)resultList.getRefreshableView();
    loadingFooter = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
    if (com.arcsoft.hpay100.util.PreferenceUtil.isKitKatOrLater())
      resultListView.setFooterDividersEnabled(false);
    // The footer is added before setAdapter, because older platform releases let ListView take
    // footers only before an adapter is set; it starts hidden.
    resultListView.addFooterView(loadingFooter);
    loadingFooter.setVisibility(8);
    resultAdapter = new NewBookHelpItemAdapter(LayoutInflater.from(this), 3);
    resultListView.setAdapter(resultAdapter);
    loadingBar = (ProgressBar)findViewById(R.id.pb_loading);
    findViewById(R.id.su);
    clearHistoryButton = (ImageView)findViewById(R.id.clear_history);
    historyList = (ListView)findViewById(R.id.search_history_list);
    promptList = (SearchFixListView)findViewById(R.id.search_prompt_list);
    suggestAdapter = new QuestionListAdapter(this);
    promptList.setAdapter(suggestAdapter);
    // The suggestion adapter also serves as the prompt list's item click listener.
    promptList.setOnItemClickListener(this.suggestAdapter);
    selectWordLayout = (LinearLayout)findViewById(R.id.select_word_layout);
    emptyLayout = (LinearLayout)findViewById(R.id.search_empty_layout);
    noResultLayout = (LinearLayout)findViewById(R.id.ll_all_no_result);
    // After recreation, the keyword saved by onSaveInstanceState is put back into the field
    // through setTextByCode.
    if (bundle != null) {
      this.keyword = bundle.getString("saved_keyword");
      if (this.keyword != null)
        this.searchInput.setTextByCode(this.keyword);
    }
    this.selectWordLayout.setOnTouchListener(new SearchTouchListener(this));
    this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
    this.searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
    this.clearButton.setOnClickListener(new RestartSearchClickListener(this));
    this.cancelButton.setOnClickListener(new FinishClickListener(this));
    this.searchInput.setOnUserInputListener(new FilterRequestListener(this));
    // historyWords must exist before the adapter below is built, because the adapter reads it
    // directly; a missing file yields null, which is replaced by an empty list.
    this.historyWords = ((List)com.arcsoft.hpay100.util.PreferenceUtil.readObject(AppConfig.bookHelpSearchHistoryDir, "book_help_search_history.txt"));
    if (this.historyWords == null)
      this.historyWords = new ArrayList();
    if (this.historyWords.size() == 0)
      setHistoryButtonEnabled(false);
    this.historyAdapter = new NewBookHelpSearchActivity$SearchHistoryAdapter(this);
    this.historyList.setAdapter(this.historyAdapter);
    this.historyList.setOnItemClickListener(this.historyAdapter);
    this.clearHistoryButton.setOnClickListener(new SearchClearClickListener(this));
    // A non-empty tag extra searches at once through PageLoadTask and hides the keyboard. This
    // runs last because search needs historyWords and historyAdapter.
    String str = getIntent().getStringExtra("tag");
    if (!TextUtils.isEmpty(str)) {
      this.searchInput.setTextByCode(str);
      AnalyticsHelper.trackNewBookHelp(this, "搜索页执行搜索");
      search(str, false);
      hideKeyboard();
    }
  }

  /**
   * Clickable, enabled and focusable are switched together, so a disabled clear-history button
   * neither reacts nor takes focus.
   */
  void setHistoryButtonEnabled(boolean enabled)
  {
    this.clearHistoryButton.setClickable(enabled);
    this.clearHistoryButton.setEnabled(enabled);
    this.clearHistoryButton.setFocusable(enabled);
  }

	private ProgressBar loadingBar;
	
	private LinearLayout emptyLayout;
	
	private LinearLayout noResultLayout;
	
	private ListView resultListView; 
	
	private ImageView clearHistoryButton;

	private ListView historyList;

	/**
	 * First parameter passed to every search task.
	 */
	String searchType = "search";
	String token;
	/**
	 * Fourth search task parameter; search sets it to null.
	 */
	String userId;
	QuestionListAdapter suggestAdapter;
	NewBookHelpSearchActivity$SearchHistoryAdapter historyAdapter;
	List<NewBookHelpQuestonBean.QuestionsBean> questions = new ArrayList<NewBookHelpQuestonBean.QuestionsBean>();

	NewBookHelpItemAdapter resultAdapter;
	com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener pullRefreshListener = new SearchRefreshListener(this);
	
	SearchEditText searchInput;
	ImageButton clearButton;
	private TextView cancelButton;
	LinearLayout selectWordLayout;
	SearchFixListView promptList;
	/**
	 * Set by search; while true, emptying the input no longer brings back the word layout.
	 */
	boolean searched;
	private InputMethodManager inputMethodManager;

	String keyword;
	/**
	 * isSameKeyword compares text against this value.
	 */
	String lastKeyword;
	View loadingFooter;
	
	SearchQuestionsTask searchTask;
	PullToRefreshListView resultList;
	static final int LOADING = 0;
	static final int NORMAL = 1;
	/**
	 * Newest first; the same list the history adapter displays and search saves.
	 */
	List<String> historyWords;
	final void hideKeyboard() {
	    this.searchInput.clearFocus();
	    // The InputMethodManager is fetched once and cached for later calls.
	    if (this.inputMethodManager == null) {
	        this.inputMethodManager = ((InputMethodManager)getSystemService("input_method"));
	    }
	    this.inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
	    getWindow().setSoftInputMode(2);
	}

	/**
	 * fromRealtimeSearch picks SearchInputTask over PageLoadTask. The history is updated even
	 * when there is no network.
	 */
	final void search(String word, boolean fromRealtimeSearch) {
	    this.selectWordLayout.setVisibility(View.GONE);
	    this.searchInput.setTextByCode(word);
	    this.promptList.setVisibility(View.GONE);
	    // The keyword is read back from the field after setTextByCode, then trimmed and stripped
	    // of percent signs: ' 50% off ' becomes '50 off'.
	    this.keyword = this.searchInput.getText().toString().trim().replace("%", "");
	    this.searched = true;
	    // A new search starts from its first page.
	    this.userId = null;
	    
	    String str = this.keyword;
	    // Removing an existing copy first moves a repeated word to the front instead of listing it
	    // twice.
	    if (this.historyWords.contains(str)) {
	      this.historyWords.remove(str);
	    }
	    // With six words and a new one, the last entry is dropped before the insert, so the list
	    // stays at six. A repeated word was already removed, leaving five, so nothing more is
	    // dropped.
	    if (this.historyWords.size() >= 6) {
	      this.historyWords.remove(-1 + this.historyWords.size());
	    }
	    this.historyWords.add(0, str);
	    this.historyAdapter.notifyDataSetChanged();
	    com.arcsoft.hpay100.util.PreferenceUtil.saveObject(this.historyWords, AppConfig.bookHelpSearchHistoryDir, "book_help_search_history.txt");
	    setHistoryButtonEnabled(true);
	    // Without a connection no task starts, and the visible state stays as it was apart from
	    // the hidden word layout and prompts.
	    if (com.arcsoft.hpay100.util.PreferenceUtil.isNetworkConnected(this)) {
	      showState(LOADING);
	      if (fromRealtimeSearch) {
	        new SearchInputTask(this).start(new String[] { this.searchType, this.keyword, this.token, this.userId });
	      } else {
	        new PageLoadTask(this).start(new String[] { this.searchType, this.keyword, this.token, this.userId });
	      }
	    }
	    else
	      ToastUtil.show(this, R.string.network_unconnected);
	}

	/**
	 * Values other than LOADING, NORMAL, 2 and 3 change nothing. The loading footer is hidden in
	 * every handled case.
	 */
	private void showState(int searchMainState) {
	    switch (searchMainState)
	    {
	    case LOADING:
	      this.loadingBar.setVisibility(View.VISIBLE);
	      this.emptyLayout.setVisibility(View.GONE);
	      this.resultList.setVisibility(View.GONE);
	      this.loadingFooter.setVisibility(View.GONE);
	      break;
	    case NORMAL:
	      this.loadingBar.setVisibility(View.GONE);
	      this.emptyLayout.setVisibility(View.GONE);
	      this.resultList.setVisibility(View.VISIBLE);
	      this.loadingFooter.setVisibility(View.GONE);
	      break;
	    // Hides the progress bar, empty layout and result list together, leaving none of them
	    // shown.
	    case 2:
	      this.loadingBar.setVisibility(View.GONE);
	      this.emptyLayout.setVisibility(View.GONE);
	      this.resultList.setVisibility(View.GONE);
	      this.loadingFooter.setVisibility(View.GONE);
	      break;
	    // The only state that shows emptyLayout and noResultLayout.
	    case 3:
	      this.loadingBar.setVisibility(View.GONE);
	      this.emptyLayout.setVisibility(View.VISIBLE);
	      this.noResultLayout.setVisibility(View.VISIBLE);
	      this.resultList.setVisibility(View.GONE);
	      this.loadingFooter.setVisibility(View.GONE);
	      break;
	    }
	}

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the same trimmed, percent-free text that search uses as its keyword; onCreate reads it
    // back under saved_keyword.
    outState.putString("saved_keyword", this.searchInput.getText().toString().trim().replace("%", ""));
  }
}
