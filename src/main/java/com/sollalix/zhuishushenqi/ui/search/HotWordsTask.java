/*
 * Fetches the search hot word list through ApiClient off the main thread. onPostExecute turns each
 * bean into both a plain string and an AutoFlowView.Word. Any Exception during the fetch becomes
 * null, and a null result only shows a network toast. On success it makes the container visible
 * and sets a HotWordClickListener holding this task.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.AutoFlowView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads search hot words, shows them in newHotFlowView and saves them as
 * hot_search_hotword.txt under hotSearchHistoryDir.
 */
final class HotWordsTask extends BaseAsyncTask
{
  /**
   * Package-visible so that HotWordClickListener can reach the activity through the task.
   */
  final NewSearchActivity activity;

  private HotWordsTask(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  HotWordsTask(NewSearchActivity activity, byte unused)
  {
    this(activity);
  }

  private SearchHotWords fetchHotWords()
  {
    try
    {
      SearchHotWords hotWords = ApiClient.getInstance().getSearchHotWords();
      return hotWords;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return fetchHotWords();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    SearchHotWords hotWords = (SearchHotWords)result;
    if (hotWords != null)
    {
      List wordList = new ArrayList();
      List<SearchHotWords.SearchHotWordsBean> beans = hotWords.getSearchHotWords();
      // The array is sized from the bean list, so index i matches bean i. An empty list still
      // saves an empty list and shows an empty container.
      String[] words = new String[beans.size()];
      for (int i = 0; i < beans.size(); i++)
      {
        words[i] = beans.get(i).getWord();
        AutoFlowView.Word word = new AutoFlowView.Word();
        // Saved words carry show 0. The plain array is what the view displays.
        word.show = 0;
        word.content = beans.get(i).getWord();
        wordList.add(word);
      }
      // Unlike HotKeywordsTask, this onPostExecute has no catch, so an exception from saving or
      // from the views propagates.
      com.arcsoft.hpay100.util.PreferenceUtil.saveObject(wordList, AppConfig.hotSearchHistoryDir, "hot_search_hotword.txt");
      this.activity.newHotKeywordContainer.setVisibility(View.VISIBLE);
      this.activity.newHotFlowView.setWords(words);
      this.activity.newHotFlowView.setOnItemClickListener(new HotWordClickListener(this));
      return;
    }
    ToastUtil.show(this.activity, "网络不给力！");
  }
}
