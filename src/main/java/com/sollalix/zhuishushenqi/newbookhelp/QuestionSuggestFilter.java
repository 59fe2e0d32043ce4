/*
 * Fetches existing questions that match the text in the question field of AddQuestionActivity.
 * performFiltering runs on the Filter worker thread: it saves that text as the activity's
 * originalText, replaces the adapter's question beans from the API and returns their titles
 * followed by two trailing entries, the text and the constraint. publishResults runs on the UI
 * thread: it drops the trailing pair, publishes the titles as suggestions and shows or hides the
 * prompt list.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;
import android.widget.Filter;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.SuggestAddQuestion;

import java.util.ArrayList;
import java.util.List;

final class QuestionSuggestFilter extends Filter {
    private QuestionSuggestAdapter adapter;

    private QuestionSuggestFilter(QuestionSuggestAdapter questionSuggestAdapter) {
        this.adapter = questionSuggestAdapter;
    }

    QuestionSuggestFilter(QuestionSuggestAdapter questionSuggestAdapter, byte b) {
        this(questionSuggestAdapter);
    }

    @Override
    protected final Filter.FilterResults performFiltering(CharSequence charSequence) {
        this.adapter.activity.originalText = this.adapter.activity.questionEdit.getText().toString();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        arrayList.add(this.adapter.activity.originalText);
        arrayList.add(charSequence.toString());
        // Empty text skips the request and leaves only the trailing pair.
        if (!TextUtils.isEmpty(this.adapter.activity.originalText)) {
            try {
                ApiClient.getInstance();
                SuggestAddQuestion suggestion = ApiClient.getApi().getSuggestQuestions(this.adapter.activity.originalText);
                if (this.adapter.questions.size() > 1) {
                    this.adapter.questions.clear();
                }
                // A null response throws before any title is added, so the catch leaves arrayList2
                // empty.
                this.adapter.questions = suggestion.getQuestions();
                for (int i = 0; i < this.adapter.questions.size(); i++) {
                    arrayList2.add(this.adapter.questions.get(i).getTitle());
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
            // Example: text "hi" with two matching questions gives [t1, t2, hi, constraint]. The
            // size is 4, so t1 and t2 become suggestions unless isNewInput returns true for "hi".
            if (size >= 2) {
                String str = (String) list.get(size - 2);
                if (size > 2 && !AddQuestionActivity.isNewInput(this.adapter.activity, str)) {
                    list2 = list.subList(0, size - 2);
                }
                // Every other case publishes an empty list, which invalidates the adapter and
                // hides the prompt list with GONE.
                if (list2 == null) {
                    list2 = new ArrayList();
                }
                this.adapter.suggestions = list2;
                if (this.adapter.suggestions.isEmpty()) {
                    this.adapter.notifyDataSetInvalidated();
                } else {
                    this.adapter.notifyDataSetChanged();
                }
                this.adapter.activity.promptList.setVisibility(this.adapter.suggestions.isEmpty() ? 8 : 0);
            }
        }
    }
}
