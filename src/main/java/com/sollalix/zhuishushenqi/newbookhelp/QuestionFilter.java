/*
 * Builds the search box's suggestion list for QuestionListAdapter. performFiltering runs on the
 * filter's worker thread: it reads the current keyword from the input box on the main thread and
 * fetches suggested questions for it. It stores them in the adapter's questions list and returns
 * their titles followed by the keyword and the constraint. publishResults then keeps only the
 * titles as the adapter's suggestions and shows or hides the prompt list.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Filter;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.SuggestAddQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 联想内容过滤过滤器
 */
final class QuestionFilter extends Filter {
	/**
	 * 适配器对象
	 */
	private QuestionListAdapter adapter;

	/**
	 * 构造方法
	 * 
	 * @param adapter
	 *            适配器
	 */
	QuestionFilter(QuestionListAdapter adapter) {

		this.adapter = adapter;
	}

	/**
	 * Reads the input text on the main thread and blocks until it is returned; it also saves the
	 * text as lastKeyword.
	 */
	private String readKeyword() {
		FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
			@Override
			public String call() {
				adapter.activity.lastKeyword = adapter.activity.searchInput.getText().toString();
				return adapter.activity.lastKeyword;
			}
		});
		// Runs inline when already on the main thread, because posting there and then waiting in
		// get would never return.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
		try {
			return task.get();
		} catch (Exception e) {
			// On failure the keyword is empty, so performFiltering skips the request.
			e.printStackTrace();
			return "";
		}
	}

	@Override
	protected final Filter.FilterResults performFiltering(CharSequence content) {

		String keyword = readKeyword();

		List<String> filterResults = new ArrayList<String>();
		List<String> suggestions = new ArrayList<String>();
		filterResults.add(keyword);
		filterResults.add(content.toString());

		if (!TextUtils.isEmpty(keyword)) {
			try {
				ApiClient.getInstance();
				SuggestAddQuestion suggestResult = ApiClient.getApi()
						.getSuggestQuestions(keyword);

				if (this.adapter.questions.size() > 1) {
					this.adapter.questions.clear();
				}

				// Titles are copied in the same order, so suggestion position i matches questions
				// entry i for getView and onItemClick.
				this.adapter.questions = suggestResult.getQuestions();
				for (int i = 0; i < this.adapter.questions.size(); i++) {
					suggestions
							.add(((SuggestAddQuestion.QuestionsBean) this.adapter.questions
									.get(i)).getTitle());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Titles go in front of the two trailing entries, giving for example [t1, t2, keyword,
			// constraint].
			filterResults.addAll(0, suggestions);
		}

		Filter.FilterResults filterResult = new Filter.FilterResults();
		filterResult.values = filterResults;
		filterResult.count = filterResults.size();
		return filterResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults(CharSequence constraint,
			Filter.FilterResults filterResult) {

		List<String> values = (List<String>) filterResult.values;

		if (values != null) {
			int suggestCount = values.size();
			if (suggestCount >= 2) {
				String original = values.get(suggestCount - 2);
				List<String> newSuggestions = null;

				// With keyword "abc" and three titles, size is 5, the keyword is at index 3 and
				// the titles are indexes 0 to 2. With no titles, or when isSameKeyword returns
				// true, the list becomes empty.
				if ((suggestCount > 2)
						&& (!NewBookHelpSearchActivity.isSameKeyword(
								this.adapter.activity, original))) {

					newSuggestions = values.subList(0, suggestCount - 2);
				} else {
					newSuggestions = new ArrayList<String>();
				}

				this.adapter.suggestions = newSuggestions;

				if (this.adapter.suggestions.isEmpty()) {
					this.adapter.notifyDataSetInvalidated();
				} else {
					this.adapter.notifyDataSetChanged();
				}

				this.adapter.activity.promptList
						.setVisibility((this.adapter.suggestions.isEmpty()) ? 8
								: 0);
			}
		}
	}
}
