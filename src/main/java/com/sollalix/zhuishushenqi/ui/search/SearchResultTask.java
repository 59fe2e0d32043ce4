package com.sollalix.zhuishushenqi.ui.search;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.util.List;

/**
 * Fetches the keyword's completions and shows those tagged "cat", "tag" or "bookauthor" (at most
 * three) in the header above the results; outside monthly mode only.
 */
final class SearchResultTask extends BaseAsyncTask {
    private final NewSearchActivity activity;

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    SearchResultTask(NewSearchActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            return ApiClient.getApi().getSuggestComplete(((String[]) params)[0]);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result == null) {
            return;
        }
        List<SuggestCompleteRoot.KeywordsBean> keywords = ((SuggestCompleteRoot) result).getKeywords();
        this.activity.suggestions.clear();
        for (SuggestCompleteRoot.KeywordsBean keyword : keywords) {
            String tag = keyword.getTag();
            if (tag.equals("cat") || tag.equals("tag") || tag.equals("bookauthor")) {
                this.activity.suggestions.add(keyword);
            }
        }
        // Four or more matches lose entries from the second one on, leaving three.
        while (this.activity.suggestions.size() > 3) {
            this.activity.suggestions.remove(1);
        }
        // Removed first, so the header is attached once, and not at all for a keyword without tags.
        this.activity.searchListView.removeHeaderView(this.activity.resultHeaderView);
        if (!this.activity.suggestions.isEmpty() && !this.activity.monthMode) {
            this.activity.searchListView.addHeaderView(this.activity.resultHeaderView);
            NewSearchActivity.showSuggestionTags(this.activity, this.activity.suggestions);
        }
    }
}
