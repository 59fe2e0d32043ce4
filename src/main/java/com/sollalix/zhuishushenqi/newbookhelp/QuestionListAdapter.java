/*
 * Shows the suggested questions under the search box and opens a question's detail screen when one
 * is tapped. Its row count comes from the suggestions title list. Each row's title, follower count
 * and answer count come from the questions list at the same position. QuestionFilter fills both
 * lists and is created once per adapter by getFilter.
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
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题列表适配器
 */
final class QuestionListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener, Filterable {
	/**
	 * 搜索界面
	 */
	final NewBookHelpSearchActivity activity;
	/**
	 * 联想提示词列表
	 */
	List<String> suggestions = new ArrayList<String>();
	/**
	 * 联想问题列表
	 */
	List<SuggestAddQuestion.QuestionsBean> questions = new ArrayList<SuggestAddQuestion.QuestionsBean>();
	/**
	 * 过滤器对象
	 */
	private QuestionFilter filter;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            搜索界面
	 */
	QuestionListAdapter(NewBookHelpSearchActivity activity) {

		this.activity = activity;
	}

	@Override
	public final int getCount() {

		return this.suggestions.size();
	}

	@Override
	public final Object getItem(int position) {

		// Positions outside 0 to size minus one return null instead of throwing.
		return ((position >= 0) && (position < this.suggestions.size())) ? this.suggestions
				.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		QuestionViewHolder holder;

		// New rows are inflated once and their three text views kept in a QuestionViewHolder tag;
		// recycled rows reuse the tag and skip findViewById on each bind.
		if (convertView == null) {
			convertView = View.inflate(this.activity,
					R.layout.list_item_add_question, null);
			holder = new QuestionViewHolder();
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.question_title));
			holder.attentionCountView = ((TextView) convertView
					.findViewById(R.id.attention_count));
			holder.answerCountView = ((TextView) convertView
					.findViewById(R.id.answer_count));
			convertView.setTag(holder);
		} else {
			holder = (QuestionViewHolder) convertView.getTag();
		}

		// Expects questions to hold an entry for each suggestion position, which QuestionFilter
		// keeps by filling both from the same response.
		holder.titleView.setText(this.questions.get(position).getTitle());
		holder.attentionCountView
				.setText(android.support.design.widget.bm
						.d(((SuggestAddQuestion.QuestionsBean) this.questions
								.get(position)).getFollowCount())
						+ "人关注问题");
		holder.answerCountView
				.setText(android.support.design.widget.bm
						.d(((SuggestAddQuestion.QuestionsBean) this.questions
								.get(position)).getAnswerCount())
						+ "个回答");
		return convertView;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view,
			int position, long id) {

		try {
			// Hides the prompt list (8 is View.GONE) before leaving for the detail screen.
			this.activity.promptList.setVisibility(8);

			SuggestAddQuestion.QuestionsBean item = this.questions.get(position);
			Intent intent = new Intent(this.activity,
					NewBookHelpQuestionDetailActivity.class);
			// The question id travels under the "questionId" extra key.
			intent.putExtra("questionId", item.getId());
			this.activity.startActivity(intent);
			AnalyticsHelper.trackNewBookHelp(this.activity, "联想问题点击");
		} catch (Exception ex) {
			// Any failure, such as a position with no matching question, is printed and the tap is
			// ignored.
			ex.printStackTrace();
		}
	}

	@Override
	public final Filter getFilter() {

		if (this.filter == null) {
			// Created lazily and reused, so every getFilter call returns the same QuestionFilter.
			this.filter = new QuestionFilter(this);
		}

		return this.filter;
	}
}
