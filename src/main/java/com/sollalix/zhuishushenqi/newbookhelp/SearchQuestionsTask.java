/*
 * Loads the next page of search results and appends it to the search screen's question list.
 * SearchRefreshListener starts it with the search type, keyword, token and userId cursor.
 * doInBackground asks searchQuestions for 10 rows. onPostExecute hides the loading footer, stores
 * the new cursor and turns paging on or off.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.Iterator;

/**
 * 搜索更多任务
 */
final class SearchQuestionsTask extends BaseAsyncTask {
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
	SearchQuestionsTask(NewBookHelpSearchActivity activity) {

		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] parameters) {

		return fetchSearchResult((String[]) parameters);
	}

	@Override
	protected final void onPostExecute(Object result) {

		NewBookHelpQuestonBean bean = (NewBookHelpQuestonBean) result;
		super.onPostExecute(bean);

		this.activity.loadingFooter.setVisibility(8);

		// Failure returns before the listener is touched, so it stays set and reaching the end
		// again retries with the same cursor.
		if ((bean == null) || (!bean.isOk())) {
			ToastUtil.show(this.activity, "加载失败，请检查网络或重试");
			return;
		}

		this.activity.userId = bean.getNext();

		int questionCount = (bean.getQuestions() == null) ? 0 : bean.getQuestions().size();
		if (questionCount > 0) {
			Iterator<NewBookHelpQuestonBean.QuestionsBean> iterator = bean.getQuestions().iterator();

			while (iterator.hasNext()) {
				this.activity.questions.add((NewBookHelpQuestonBean.QuestionsBean) iterator.next());
			}

			this.activity.resultAdapter.setItems(this.activity.questions);

			// Only a full page of 10 with a non-empty cursor keeps paging; anything else,
			// including zero rows, falls through and clears the listener.
			if ((questionCount >= 10)
					&& (!TextUtils.isEmpty(this.activity.userId))) {

				this.activity.resultList
						.setOnLastItemVisibleListener(this.activity.pullRefreshListener);
				return;
			}
		}

		this.activity.resultList.setOnLastItemVisibleListener(null);
	}

	/**
	 * 加载搜索结果数据
	 * 
	 * @param parameters
	 *            请求所需的参数
	 * @return 响应内容
	 */
	private static NewBookHelpQuestonBean fetchSearchResult(String[] parameters) {

		NewBookHelpQuestonBean bean = null;

		try {
			ApiClient.getInstance();
			bean = ApiClient.getApi().searchQuestions(
					parameters[0], parameters[1],
					parameters[2], parameters[3], 10);
		} catch (Exception exception) {
			// Exceptions yield null, which onPostExecute reports with the failure toast.
			exception.printStackTrace();
		}

		return bean;
	}
}
