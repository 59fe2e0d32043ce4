/*
 * Produces keyword suggestions for the search box of AddBookSearchActivity. performFiltering runs
 * on the Filter worker thread: it reads the search input, asks the API for completions and returns
 * them followed by two trailing entries, the input snapshot and the constraint. publishResults
 * runs on the UI thread: it drops that trailing pair, stores the rest as the adapter's suggestions
 * and shows or hides the prompt layout.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;
import android.widget.Filter;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;

import java.util.ArrayList;
import java.util.List;

final class BookSearchPromptFilter extends Filter {
    private AddBookSearchActivity.SearchPromptAdapter adapter;

    private BookSearchPromptFilter(AddBookSearchActivity.SearchPromptAdapter searchPromptAdapter) {
        this.adapter = searchPromptAdapter;
    }

    BookSearchPromptFilter(AddBookSearchActivity.SearchPromptAdapter searchPromptAdapter, byte b) {
        this(searchPromptAdapter);
    }

    @Override
    protected final Filter.FilterResults performFiltering(CharSequence charSequence) {
        String obj = this.adapter.activity.searchInput.getText().toString();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        arrayList.add(obj);
        arrayList.add(charSequence.toString());
        // With empty input no request is made, so the result holds only the trailing pair and no
        // suggestions are published.
        if (!TextUtils.isEmpty(obj)) {
            try {
                ApiClient.getInstance();
                SuggestCompleteRoot root = ApiClient.getApi().getSuggestComplete(obj);
                if (this.adapter.keywords.size() > 1) {
                    this.adapter.keywords.clear();
                }
                // The adapter's keywords are replaced by the response list. A null response throws
                // here, and the catch leaves arrayList2 empty.
                this.adapter.keywords = root.getKeywords();
                for (int i = 0; i < this.adapter.keywords.size(); i++) {
                    arrayList2.add(((SuggestCompleteRoot.KeywordsBean) this.adapter.keywords.get(i)).getText());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            arrayList.addAll(0, arrayList2);
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = arrayList;
        filterResults.count = arrayList.size();
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        List list = (List) filterResults.values;
        List list2 = null;
        if (list != null) {
            int size = list.size();
            // Example: input "ab" with constraint "ab" and completions "abc" and "abd" gives [abc,
            // abd, ab, ab]. The size is 4 and the entry at size-2 is "ab", so the first two become
            // suggestions unless isSuggestionOfInput returns true.
            if (size >= 2) {
                String str = (String) list.get(size - 2);
                if (size > 2 && !AddBookSearchActivity.isSuggestionOfInput(this.adapter.activity, str)) {
                    list2 = list.subList(0, size - 2);
                }
                // Every other case, including a list of exactly two, stores an empty list, which
                // invalidates the adapter and hides the prompt.
                if (list2 == null) {
                    list2 = new ArrayList();
                }
                this.adapter.suggestions = list2;
                if (this.adapter.suggestions.isEmpty()) {
                    this.adapter.notifyDataSetInvalidated();
                } else {
                    this.adapter.notifyDataSetChanged();
                }
                this.adapter.activity.promptLayout.setVisibility(this.adapter.suggestions.isEmpty() ? 8 : 0);
            }
        }
    }
}
