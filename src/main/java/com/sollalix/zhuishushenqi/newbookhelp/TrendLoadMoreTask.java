/*
 * Fetches the next page of the trend tab and appends it to the fragment's question list.
 * TrendScrollListener starts it with the token, the first tab parameter and the category cursor.
 * doInBackground requests 10 rows through getQuestions. onPostExecute hides the footer, stores the
 * next cursor in category and sets hasMore, which gates the next load.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.Iterator;

/**
 * 加载更多任务
 */
final class TrendLoadMoreTask extends BaseAsyncTask {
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
	TrendLoadMoreTask(NewBookHelpTrendFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] parameters) {

		return fetchTrendPage((String[]) parameters);
	}

	@Override
	protected final void onPostExecute(Object result) {

		NewBookHelpQuestonBean bean = (NewBookHelpQuestonBean) result;

		super.onPostExecute(bean);

		// A fragment no longer attached has no activity, so the method leaves before touching
		// views or showing a toast.
		if (this.fragment.getActivity() == null) {
			return;
		}

		// Hidden before the cancellation check, so the footer shown by TrendScrollListener also
		// goes away when the result is dropped.
		this.fragment.footerView.setVisibility(8);

		if (isCancelled()) {
			return;
		}

		// On failure, hasMore keeps its value, so scrolling to the bottom again retries the same
		// cursor.
		if ((bean == null) || (!bean.isOk())) {
			ToastUtil.show(this.fragment.getActivity(),
					"加载失败，请检查网络或重试");
		} else {
			// category is the cursor TrendScrollListener passes on the next call.
			this.fragment.category = bean.getNext();

			int questionCount = (bean.getQuestions() == null) ? 0 : bean.getQuestions().size();

			if (questionCount > 0) {
				Iterator<NewBookHelpQuestonBean.QuestionsBean> iterator = bean.getQuestions()
						.iterator();

				while (iterator.hasNext()) {
					NewBookHelpQuestonBean.QuestionsBean item = iterator.next();

					NewBookHelpTrendFragment.getQuestionList(this.fragment)
							.add(item);
				}

				this.fragment.adapter
						.setItems(NewBookHelpTrendFragment
								.getQuestionList(this.fragment));

				// Fewer than 10 rows or an empty cursor ends paging by clearing hasMore.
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
				// An empty page also ends paging.
				this.fragment.hasMore = false;
			}
		}
	}

	/**
	 * 加载趋势页数据内容
	 * 
	 * @param parameters
	 *            请求所需的参数集合
	 * @return 响应内容
	 */
	private static NewBookHelpQuestonBean fetchTrendPage(String[] parameters) {

		NewBookHelpQuestonBean trendQuestions = null;

		try {
			ApiClient.getInstance();
			trendQuestions = ApiClient.getApi().getQuestions(
					parameters[0], parameters[1], parameters[2], 10);
		} catch (Exception exception) {
			// Exceptions give null, reported by the failure toast.
			exception.printStackTrace();
		}

		return trendQuestions;
	}
}
