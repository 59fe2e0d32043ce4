/*
 * Runs a book search: onCreate finds the views, wires the listeners and starts loading the hot
 * keywords and hot words. Typing flips between the word layout and the result views through
 * updateInputState; a typed, tapped or retried search goes through startSearch, which records the
 * keyword, picks all or monthly books, drops the tag header and requests results and suggestions.
 * The static helpers take the activity as a parameter and only change its views' visibility or
 * content. keyword, currentKeyword and searchState persist between searches, so a retry repeats
 * the last keyword's scope.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.widget.AutoFlowView;
import com.sollalix.zhuishushenqi.widget.NewAutoFlowView;
import com.sollalix.zhuishushenqi.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a book to attach to an answer: hot keywords and hot words to tap, suggestions while
 * typing, then the results. A tapped result goes back to AddBookActivity as a BookSelectEvent.
 */
public class AddBookSearchActivity extends BaseActivity {

    SearchEditText searchInput;
    View keywordLoadingView;
    AutoFlowView keywordFlowView;
    View keywordRefreshButton;
    View hotWordLoadingView;
    NewAutoFlowView hotWordFlowView;
    /** The hot words, whose "换一批" shows the next ones. */
    AutoFlowView searchPrompt;
    View promptLayout;
    View wordLayout;
    View emptyView;
    View retryView;
    View loadingView;
    ListView resultListView;
    View suggestHeaderView;
    SearchResultAdapter bookListAdapter;
    /**
     * The latest suggestions; containsTag looks only at entries whose tag is "tag". It starts
     * empty, so no search is a tag search until it has been filled.
     */
    List<SuggestCompleteRoot.KeywordsBean> tagSuggestions = new ArrayList<>();
    String searchKeyword;
    /**
     * The trimmed input of the latest search.
     */
    String keyword;
    String currentKeyword;
    /** 1 searches all books, otherwise the monthly ones. */
    int searchState = 1;
    /**
     * True only when the search did not come from typing and its keyword matches a "tag"
     * suggestion.
     */
    boolean isTagSearch;
    boolean monthly;

    public static Intent createIntent(Context context) {
        return new Intent(context, AddBookSearchActivity.class);
    }

    /** Whether the input has changed since the suggestions for it were asked for. */
    static boolean isSuggestionOfInput(AddBookSearchActivity activity, String input) {
        // True only if both hold: the box no longer shows input, and input is not the keyword last
        // searched. Example: after searching "abc", a check for "abc" gives false even while the
        // box shows "abcd", since the second test fails.
        return !activity.searchInput.getText().toString().equals(input) && !input.equals(activity.currentKeyword);
    }

    /** done = false while a search runs. */
    static void setLoadingState(AddBookSearchActivity activity, boolean done) {
        // With done true only the spinner is hidden and the other views stay as they were; false
        // also hides the four views below, while the result list is left untouched.
        activity.loadingView.setVisibility(done ? View.GONE : View.VISIBLE);
        if (!done) {
            activity.wordLayout.setVisibility(View.GONE);
            activity.promptLayout.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
            activity.retryView.setVisibility(View.GONE);
        }
    }

    /** 1 results, 2 failed (tap to retry), 3 no book found. */
    static void updateSearchState(AddBookSearchActivity activity, int state) {
        // Exactly one view shows for states 1 to 3; any other value, such as 0, hides all three.
        activity.resultListView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        activity.retryView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        activity.emptyView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
    }

    /** Up to three categories, tags or authors the keyword matches, above the results. */
    static void showTagSuggestions(AddBookSearchActivity activity, List<SuggestCompleteRoot.KeywordsBean> suggestions) {
        AutoFlowView tags = (AutoFlowView) activity.suggestHeaderView.findViewById(R.id.add_book_search_tags);
        // Caps the words at three: five suggestions show the first three in list order, and an
        // empty list gives an empty array, which clears the tags.
        String[] words = new String[Math.min(3, suggestions.size())];
        for (int i = 0; i < words.length; i++) {
            words[i] = suggestions.get(i).getText();
        }
        tags.setWords(words);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_book_search);
        // The search box and cancel button live in the custom action bar, so they are looked up
        // there rather than in the content view.
        View actionBar = LayoutInflater.from(this).inflate(R.layout.new_bookhelp_search_ab, null);
        setCustomActionBar(actionBar);
        searchInput = (SearchEditText) actionBar.findViewById(R.id.search_input_edit);
        searchInput.setHint("书名、作者、分类");
        actionBar.findViewById(R.id.search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keywordLoadingView = findViewById(R.id.add_book_keyword_loading);
        keywordFlowView = (AutoFlowView) findViewById(R.id.add_book_keywords);
        keywordRefreshButton = findViewById(R.id.add_book_keyword_refresh);
        hotWordLoadingView = findViewById(R.id.add_book_hotword_loading);
        hotWordFlowView = (NewAutoFlowView) findViewById(R.id.add_book_hotwords);
        // searchPrompt and hotWordFlowView name the same view.
        searchPrompt = hotWordFlowView;
        wordLayout = findViewById(R.id.select_word_layout);
        promptLayout = findViewById(R.id.search_prompt_list);
        emptyView = findViewById(R.id.search_empty_layout);
        retryView = findViewById(R.id.ll_all_no_result);
        loadingView = findViewById(R.id.pb_loading);
        resultListView = (ListView) findViewById(R.id.search_list);
        // Inflated with the list as parent for its layout params but not attached; startSearch
        // removes it from the list before each search.
        suggestHeaderView = LayoutInflater.from(this).inflate(R.layout.add_book_search_header, resultListView, false);
        ((AutoFlowView) suggestHeaderView.findViewById(R.id.add_book_search_tags)).setOnItemClickListener(new SuggestionSearchListener(this));
        bookListAdapter = new SearchResultAdapter(getLayoutInflater());
        resultListView.setAdapter(bookListAdapter);
        resultListView.setOnItemClickListener(new SearchResultClickListener(this));
        resultListView.setOnScrollListener(new SearchScrollListener(this));
        // One adapter instance is both the prompt list's data and its click handler, and
        // PromptRefreshListener gets the same instance to refresh.
        SearchPromptAdapter promptAdapter = new SearchPromptAdapter(this);
        ((ListView) promptLayout).setAdapter(promptAdapter);
        ((ListView) promptLayout).setOnItemClickListener(promptAdapter);
        searchInput.setOnUserInputListener(new PromptRefreshListener(this, promptAdapter));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener2(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener2(this));
        searchInput.addTextChangedListener(new SearchTextWatcher2(this));
        wordLayout.setOnTouchListener(new SearchTouchListener2(this));
        findViewById(R.id.add_book_hotword_refresh).setOnClickListener(new SearchPromptClickListener(this));
        retryView.setOnClickListener(new SearchRetryClickListener(this));
        keywordFlowView.setOnItemClickListener(new KeywordSearchListener(this));
        // Both word lists are requested as soon as the screen is created, each with no arguments.
        new BookSearchHotKeywordTask(this, (byte) 0).start(new String[0]);
        new BookSearchHotWordsTask(this, (byte) 0).start(new String[0]);
    }

    /** Searches a tapped word as if it were typed. */
    void searchKeyword(String word) {
        // Fills the box without typing, then searches all books with fromInput false, so the word
        // may count as a tag search.
        searchInput.setTextByCode(word);
        startSearch(false, true);
    }

    /** Searches the typed keyword; fromInput = false for a tag or category tapped in the results. */
    void startSearch(boolean fromInput, boolean allBooks) {
        hideInputMethod();
        // Trimmed, so "  abc " searches "abc"; currentKeyword takes the same value for later
        // suggestion checks.
        keyword = searchInput.getText().toString().trim();
        currentKeyword = keyword;
        // Uses the suggestions from before this search, since the new ones are only requested
        // below.
        isTagSearch = !fromInput && containsTag(keyword);
        // allBooks true gives state 1 and false gives 2; retrySearch turns the state back into
        // allBooks.
        searchState = allBooks ? 1 : 2;
        // Drops the previous tag header; removeHeaderView just returns false when none is
        // attached.
        resultListView.removeHeaderView(suggestHeaderView);
        // Both requests take the same trimmed keyword.
        new BookSearchListTask(this, (byte) 0).start(new String[] { keyword });
        new SuggestKeywordsTask(this, (byte) 0).start(new String[] { keyword });
    }

    /**
     * Matches only an entry whose tag is exactly "tag" and whose text equals the word,
     * case-sensitively; an empty list gives false.
     */
    private boolean containsTag(String word) {
        for (SuggestCompleteRoot.KeywordsBean bean : tagSuggestions) {
            if ("tag".equals(bean.getTag()) && word.equals(bean.getText())) {
                return true;
            }
        }
        return false;
    }

    void retrySearch() {
        // fromInput true means a retry is never a tag search; the scope is kept, state 1 meaning
        // all books and 2 monthly.
        startSearch(true, searchState == 1);
    }

    /** Typed text hides the hot words; an empty input brings them back. */
    void updateInputState(boolean hasInput) {
        wordLayout.setVisibility(hasInput ? View.GONE : View.VISIBLE);
        if (!hasInput) {
            // Clearing the input also hides the prompt, result, empty and retry views; the loading
            // view is not touched.
            promptLayout.setVisibility(View.GONE);
            resultListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
        }
    }

    void hideInputMethod() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /** The completions of the typed keyword; a tap searches one. */
    static final class SearchPromptAdapter extends BaseAdapter implements Filterable, AdapterView.OnItemClickListener {
        final AddBookSearchActivity activity;
        /**
         * Only suggestions is counted and shown; keywords is kept beside it.
         */
        List<SuggestCompleteRoot.KeywordsBean> keywords = new ArrayList<>();
        List<String> suggestions = new ArrayList<>();

        SearchPromptAdapter(AddBookSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public Object getItem(int position) {
            return suggestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given, else inflates the platform's one-line item;
            // either way the view must be a TextView.
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
            view.setText(suggestions.get(position));
            return view;
        }

        @Override
        public Filter getFilter() {
            // Each call makes a new filter bound to this adapter.
            return new BookSearchPromptFilter(this, (byte) 0);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tapped completion fills the box and searches all books through searchKeyword.
            activity.searchKeyword(suggestions.get(position));
        }
    }
}
