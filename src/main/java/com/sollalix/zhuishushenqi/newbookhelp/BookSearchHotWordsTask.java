/*
 * Loads the search hot words off the UI thread through ApiClient. In one pass it then copies each
 * bean's word into a String array for the hot-word flow view and into an AutoFlowView.Word list
 * cached in hot_search_hotword.txt. Tapping a shown word routes to searchKeyword through
 * BookSearchHotWordClickListener, which reaches the screen through this task's activity field.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.AutoFlowView;

import java.util.ArrayList;
import java.util.List;

final class BookSearchHotWordsTask extends BaseAsyncTask
{

  final AddBookSearchActivity activity;

  private BookSearchHotWordsTask(AddBookSearchActivity addBookSearchActivity)
  {
    this.activity = addBookSearchActivity;
  }

  BookSearchHotWordsTask(AddBookSearchActivity addBookSearchActivity, byte ignored)
  {
    this(addBookSearchActivity);
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    try {
      SearchHotWords searchHotWords = ApiClient.getInstance().getSearchHotWords();
      return searchHotWords;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    SearchHotWords result = (SearchHotWords)resultObject;
    if (result != null) {
      List words = new ArrayList();
      List<SearchHotWords.SearchHotWordsBean> hotWordBeans = result.getSearchHotWords();
      // The array and the cached list stay index-aligned: three beans give a three-slot array and
      // three Word entries, each with show 0.
      String[] searchWords = new String[hotWordBeans.size()];
      for (int i = 0; i < hotWordBeans.size(); i++)
      {
        searchWords[i] = hotWordBeans.get(i).getWord();
        AutoFlowView.Word word = new AutoFlowView.Word();
        word.show = 0;
        word.content = hotWordBeans.get(i).getWord();
        words.add(word);
      }
      com.arcsoft.hpay100.util.PreferenceUtil.saveObject(words, AppConfig.hotSearchHistoryDir, "hot_search_hotword.txt");
      this.activity.hotWordLoadingView.setVisibility(8);
      this.activity.hotWordFlowView.setWords(searchWords);
      this.activity.hotWordFlowView.setOnItemClickListener(new BookSearchHotWordClickListener(this));
    } else {
      ToastUtil.show(this.activity, "网络不给力！");
    }
  }
}
