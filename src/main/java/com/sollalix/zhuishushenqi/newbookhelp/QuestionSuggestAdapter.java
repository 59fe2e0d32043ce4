/*
 * Serves as adapter, click handler and filter source for the question suggestion list in
 * AddQuestionActivity. QuestionSuggestFilter fills two lists. suggestions holds the titles, and
 * its size sets the row count. questions holds the beans that supply each row's title, follow
 * count and answer count, and the id opened on click. Each row is inflated once and then reused
 * through a QuestionItemViewHolder kept in the view's tag.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.SuggestAddQuestion;

import java.util.ArrayList;
import java.util.List;

final class QuestionSuggestAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, Filterable {
    final AddQuestionActivity activity;
    private QuestionSuggestFilter filter;
    /**
     * Titles shown in the list; getCount and getItem read only this list.
     */
    List<String> suggestions = new ArrayList();

    private QuestionSuggestAdapter(AddQuestionActivity addQuestionActivity) {
        this.activity = addQuestionActivity;
    }

    QuestionSuggestAdapter(AddQuestionActivity addQuestionActivity, byte b) {
        this(addQuestionActivity);
    }

    /**
     * Question beans, in the same order as suggestions; the filter replaces this list on each
     * lookup.
     */
    List<SuggestAddQuestion.QuestionsBean> questions = new ArrayList();

    @Override
    public final int getCount() {
        return this.suggestions.size();
    }

    @Override
    public final Object getItem(int i) {
        // Out-of-range positions return null instead of throwing.
        if (i < 0 || i >= this.suggestions.size()) {
            return null;
        }
        return this.suggestions.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        QuestionItemViewHolder questionItemViewHolder;
        // A new row is inflated only when no reusable view is supplied; otherwise the holder is
        // taken from the view's tag.
        if (view == null) {
            view = View.inflate(this.activity, R.layout.list_item_add_question, (ViewGroup) null);
            questionItemViewHolder = new QuestionItemViewHolder(this.activity, (byte) 0);
            questionItemViewHolder.titleView = (TextView) view.findViewById(R.id.question_title);
            questionItemViewHolder.attentionCountView = (TextView) view.findViewById(R.id.attention_count);
            questionItemViewHolder.answerCountView = (TextView) view.findViewById(R.id.answer_count);
            view.setTag(questionItemViewHolder);
        } else {
            questionItemViewHolder = (QuestionItemViewHolder) view.getTag();
        }
        questionItemViewHolder.titleView.setText(this.questions.get(i).getTitle());
        questionItemViewHolder.attentionCountView.setText(android.support.design.widget.bm.d(this.questions.get(i).getFollowCount()) + "人关注问题");
        questionItemViewHolder.answerCountView.setText(android.support.design.widget.bm.d(this.questions.get(i).getAnswerCount()) + "个回答");
        return view;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            // Hides the suggestion list before opening the detail screen. Any exception from the
            // lookup or the start is printed, and the click is ignored.
            this.activity.promptList.setVisibility(8);
            SuggestAddQuestion.QuestionsBean questionsBean = this.questions.get(i);
            Intent intent = new Intent(this.activity, NewBookHelpQuestionDetailActivity.class);
            intent.putExtra("questionId", questionsBean.getId());
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Filter getFilter() {
        // Created lazily and then reused, so every call returns the same filter instance.
        if (this.filter == null) {
            this.filter = new QuestionSuggestFilter(this, (byte) 0);
        }
        return this.filter;
    }
}
