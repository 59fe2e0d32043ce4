/*
 * Fetches search completions for a keyword and turns those tagged cat, tag or bookauthor into a
 * header row of tag suggestions above the result list. fetchSuggestions returns null on any
 * exception, and onPostExecute then does nothing.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.util.List;

final class SuggestKeywordsTask extends BaseAsyncTask {
    private AddBookSearchActivity activity;

    private SuggestKeywordsTask(AddBookSearchActivity addBookSearchActivity) {
        this.activity = addBookSearchActivity;
    }

    SuggestKeywordsTask(AddBookSearchActivity addBookSearchActivity, byte b) {
        this(addBookSearchActivity);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetchSuggestions((String[]) objArr);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        SuggestCompleteRoot suggestCompleteRoot = (SuggestCompleteRoot) obj;
        if (suggestCompleteRoot != null) {
            try {
                List<SuggestCompleteRoot.KeywordsBean> keywords = suggestCompleteRoot.getKeywords();
                // The activity's list is cleared first, so suggestions from an earlier search
                // never mix with these.
                if (this.activity.tagSuggestions.size() > 0) {
                    this.activity.tagSuggestions.clear();
                }
                for (int i = 0; i < keywords.size(); i++) {
                    String tag = keywords.get(i).getTag();
                    if (tag.equals("cat") || tag.equals("tag") || tag.equals("bookauthor")) {
                        this.activity.tagSuggestions.add(keywords.get(i));
                    }
                }
                // The header is shown only when matches exist and the current search is not
                // already a tag search.
                if (this.activity.tagSuggestions.size() > 0 && !this.activity.isTagSearch) {
                    try {
                        // Removing the header before adding it keeps it from being attached twice
                        // when this runs repeatedly.
                        this.activity.resultListView.removeHeaderView(this.activity.suggestHeaderView);
                        this.activity.resultListView.addHeaderView(this.activity.suggestHeaderView);
                        // Exactly four matches are cut to three by dropping the second, so [A, B,
                        // C, D] becomes [A, C, D]; other counts pass unchanged.
                        if (this.activity.tagSuggestions.size() == 4) {
                            this.activity.tagSuggestions.remove(1);
                        }
                        AddBookSearchActivity addBookSearchActivity = this.activity;
                        AddBookSearchActivity.showTagSuggestions(addBookSearchActivity, addBookSearchActivity.tagSuggestions);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private SuggestCompleteRoot fetchSuggestions(String... strArr) {
        try {
            return getApi().getSuggestComplete(strArr[0]);
        } catch (Exception unused) {
            return null;
        }
    }
}
