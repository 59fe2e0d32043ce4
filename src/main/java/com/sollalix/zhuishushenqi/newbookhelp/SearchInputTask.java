/*
 * Runs PageLoadTask's first-page search and, after its pre-execute step, saves the search box text
 * as lastKeyword before the background request starts.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

/**
 * 加载搜索结果任务
 */
final class SearchInputTask extends PageLoadTask {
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
	SearchInputTask(NewBookHelpSearchActivity activity) {

		super(activity);
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {

		super.onPreExecute();

		this.activity.lastKeyword = this.activity.searchInput.getText()
				.toString();
	}
}
