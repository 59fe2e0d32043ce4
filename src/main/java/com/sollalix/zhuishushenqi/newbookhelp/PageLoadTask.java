/*
 * Runs a first-page question search off the main thread and replaces the search screen's result
 * list with it. onPreExecute disables the history button, and doInBackground passes the four
 * string parameters to searchQuestions with a limit of 10. onPostExecute re-enables the button,
 * picks a screen state and stores the next-page cursor in userId. It then decides whether reaching
 * the end of the list may load more. SearchInputTask extends it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;

import java.util.Iterator;

/**
 * 加载搜索结果任务
 */
class PageLoadTask extends BaseAsyncTask {
	/**
	 * 搜索界面
	 */
	private NewBookHelpSearchActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            搜索界面
	 */
	PageLoadTask(NewBookHelpSearchActivity activity) {

		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] parameters) {

		// The caller must pass at least four strings; they go to searchQuestions in the order
		// given.
		return fetchPage((String[]) parameters);
	}

	@Override
	protected void onPostExecute(Object result) {

		NewBookHelpQuestonBean bean = (NewBookHelpQuestonBean) result;

		super.onPostExecute(bean);

		// Re-enabled before branching, so failure paths also restore the button disabled in
		// onPreExecute.
		this.activity.setHistoryButtonEnabled(true);

		if ((bean == null) || (!bean.isOk()) || (bean.getQuestions() == null)) {
			NewBookHelpSearchActivity.showState(this.activity, 2);
		} else {
			NewBookHelpSearchActivity
					.showState(this.activity, 1);

			// Clearing first makes this a replacement, not an append as in SearchQuestionsTask.
			this.activity.questions.clear();
			this.activity.userId = bean.getNext();

			int questionCount = bean.getQuestions().size();

			if (questionCount > 0) {
				Iterator<NewBookHelpQuestonBean.QuestionsBean> iterator = bean.getQuestions()
						.iterator();

				while (iterator.hasNext()) {
					this.activity.questions.add((NewBookHelpQuestonBean.QuestionsBean) iterator
							.next());
				}

				this.activity.resultAdapter.setItems(this.activity.questions);

				// Paging stays on only for a full page of 10 with a non-empty cursor. For example,
				// 7 rows clear the listener, 10 rows with an empty cursor clear it, and 10 rows
				// with a cursor set it.
				if (questionCount < 10) {
					this.activity.resultList.setOnLastItemVisibleListener(null);
				} else {
					if (TextUtils.isEmpty(this.activity.userId)) {
						this.activity.resultList
								.setOnLastItemVisibleListener(null);
					} else {
						this.activity.resultList
								.setOnLastItemVisibleListener(this.activity.pullRefreshListener);
					}
				}
			} else {
				NewBookHelpSearchActivity.showState(
						this.activity, 3);
			}
		}

		this.activity.hideKeyboard();
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		this.activity.setHistoryButtonEnabled(false);
	}

	private static NewBookHelpQuestonBean fetchPage(String[] parameters) {

		NewBookHelpQuestonBean questionBean = null;

		try {
			ApiClient.getInstance();
			questionBean = ApiClient.getApi().searchQuestions(
					parameters[0], parameters[1],
					parameters[2], parameters[3], 10);
		} catch (Exception exception) {
			// Any exception leaves the result null, which onPostExecute shows as state 2.
			exception.printStackTrace();
		}

		return questionBean;
	}
}
