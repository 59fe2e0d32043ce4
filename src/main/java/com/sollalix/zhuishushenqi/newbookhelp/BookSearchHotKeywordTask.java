/*
 * Fetches hot keywords in the background and, back on the UI thread, caches them as
 * AutoFlowView.Word entries in search_hotword.txt and shows them in the activity's keyword flow
 * view. Tapped words go to searchKeyword through BookSearchKeywordClickListener. The refresh
 * button calls switchWords through BookSearchRefreshClickListener. Both listeners reach the screen
 * through this task's activity field.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.HotKeywordResult;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.AutoFlowView;

import java.util.ArrayList;
import java.util.List;

final class BookSearchHotKeywordTask extends BaseAsyncTask
{

final AddBookSearchActivity activity;

private BookSearchHotKeywordTask(AddBookSearchActivity addBookSearchActivity)
{
this.activity = addBookSearchActivity;
}

BookSearchHotKeywordTask(AddBookSearchActivity addBookSearchActivity, byte ignored)
{
this(addBookSearchActivity);
}

@Override
protected final Object doInBackground(Object[] params) {
 
    // Any Throwable from the request is printed and turned into null, which onPostExecute reports
    // with a network toast.
    try {
      HotKeywordResult hotKeywordResult = getApi().getHotKeywords();
      return hotKeywordResult; } catch (Throwable e) {
      e.printStackTrace();
    }return null;
  }

@Override
protected final void onPostExecute(Object resultObject)
{
  HotKeywordResult result = (HotKeywordResult)resultObject;
  // A failure while caching or updating views, such as a null word array, is printed, stops the
  // remaining steps and shows no toast.
  try {
	if (result != null) {
		    List<AutoFlowView.Word> words = new ArrayList<AutoFlowView.Word>();
		    for (String hotWord : result.getHotWords()) {
		      AutoFlowView.Word word = new AutoFlowView.Word();
		      word.show = 0;
		      word.content = hotWord;
		      words.add(word);
		    }
		    com.arcsoft.hpay100.util.PreferenceUtil.saveObject(words, AppConfig.searchHistoryDir, "search_hotword.txt");
		    this.activity.keywordLoadingView.setVisibility(8);
		    this.activity.keywordFlowView.setWords(result.getHotWords());
		    this.activity.keywordFlowView.setOnItemClickListener(new BookSearchKeywordClickListener(this));
		    this.activity.keywordRefreshButton.setOnClickListener(new BookSearchRefreshClickListener(this));
		} else {
		    ToastUtil.show(this.activity, "网络不给力！");
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}
}
