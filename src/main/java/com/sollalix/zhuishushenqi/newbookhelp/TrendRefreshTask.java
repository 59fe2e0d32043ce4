/*
 * Reloads the trend tab from its first page and replaces the fragment's question list.
 * doInBackground calls getQuestions with the first two parameters, a null cursor and a limit of
 * 10. onPostExecute posts a BusEvent and hides the footer. On a usable response it clears the
 * list, stores the next cursor in category and sets hasMore the same way TrendLoadMoreTask does.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;

import java.util.Iterator;

/**
 * 下拉刷新任务
 */
final class TrendRefreshTask extends BaseAsyncTask {
	/**
	 * 新书求助主界面趋势标签页对象
	 */
	private NewBookHelpTrendFragment fragment;

	/**
	 * 构造方法
	 * 
	 * @param fragment
	 *            新书求助主界面趋势标签页
	 */
	TrendRefreshTask(NewBookHelpTrendFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] parameters) {

		return fetchFirstTrendPage((String[]) parameters);
	}

	@Override
	protected final void onPostExecute(Object result) {

		NewBookHelpQuestonBean bean = (NewBookHelpQuestonBean) result;

		super.onPostExecute(bean);

		if (this.fragment.getActivity() == null) {
			return;
		}

		// The event goes out on every completion while attached, including failures, before the
		// cancellation and result checks.
		BusProvider.getInstance().post(new BusEvent());

		this.fragment.footerView.setVisibility(8);

		if (isCancelled()) {
			return;
		}

		// A failed refresh returns here and keeps the rows already shown.
		if ((bean == null) || (!bean.isOk())) {
			return;
		}

		if (bean.getQuestions() != null) {
			// Cleared before adding, so a refresh replaces rather than appends.
			NewBookHelpTrendFragment.getQuestionList(this.fragment)
					.clear();

			this.fragment.category = bean.getNext();
			int questionCount = bean.getQuestions().size();

			if (questionCount > 0) {
				Iterator<NewBookHelpQuestonBean.QuestionsBean> iterator = bean.getQuestions()
						.iterator();

				while (iterator.hasNext()) {
					NewBookHelpQuestonBean.QuestionsBean item = (NewBookHelpQuestonBean.QuestionsBean) iterator.next();

					NewBookHelpTrendFragment.getQuestionList(this.fragment)
							.add(item);
				}

				this.fragment.adapter
						.setItems(NewBookHelpTrendFragment
								.getQuestionList(this.fragment));

				if (questionCount < 10) {
					this.fragment.hasMore = false;
				} else {
					if (TextUtils.isEmpty(this.fragment.category)) {
						this.fragment.hasMore = false;
					} else {
						this.fragment.hasMore = true;
					}
				}
			} else {
				// Zero rows still pushes the now empty list to the adapter, so old rows disappear.
				this.fragment.adapter.setItems(NewBookHelpTrendFragment.getQuestionList(this.fragment));
			}
		}
	}

	/**
	 * 加载第一页数据内容
	 * 
	 * @param parameters
	 *            请求所需的参数集合
	 * @return 响应内容
	 */
	private static NewBookHelpQuestonBean fetchFirstTrendPage(
			String[] parameters) {

		NewBookHelpQuestonBean trendQuestions = null;

		try {
			ApiClient.getInstance();
			// A null cursor is passed here, so parameters[2] is never read.
			trendQuestions = ApiClient.getApi().getQuestions(
					parameters[0], parameters[1], null, 10);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return trendQuestions;
	}
}
