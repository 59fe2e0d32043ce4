/*
 * Fetches hot keywords from getApi in the background and handles them on the main thread in
 * onPostExecute. A null result, whether it came from the server or from a caught Throwable, only
 * shows a network toast and leaves the views alone. Both listeners it installs hold the task and
 * reach the activity through its activity field.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;

import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.model.HotKeywordResult;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.AutoFlowView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads hot keywords into hotFlowView, wires word and switch clicks, and saves the words as
 * search_hotword.txt under searchHistoryDir.
 */
final class HotKeywordsTask extends BaseAsyncTask
{
  /**
   * Package-visible so that HotKeywordClickListener and SwitchHotKeywordsClickListener can reach
   * the activity through the task.
   */
  final NewSearchActivity activity;

  private HotKeywordsTask(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  HotKeywordsTask(NewSearchActivity activity, byte unused)
  {
    this(activity);
  }

  /**
   * Any Throwable from the API call is printed and turned into null, not only exceptions.
   */
  private HotKeywordResult fetchHotKeywords()
  {
    try
    {
      HotKeywordResult hotKeywords = getApi().getHotKeywords();
      return hotKeywords;
    }
    catch (Throwable t)
    {
      t.printStackTrace();
      return null;
    }
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return fetchHotKeywords();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    HotKeywordResult hotKeywords = (HotKeywordResult)result;
    try
    {
      if (hotKeywords != null)
      {
        List wordList = new ArrayList();
        String[] words = hotKeywords.getHotWords();
        int count = words.length;
        for (int j = 0; j < count; j++)
        {
          String content = words[j];
          AutoFlowView.Word word = new AutoFlowView.Word();
          word.show = 0;
          word.content = content;
          wordList.add(word);
        }
        // The file is saved before the views are touched. If saveObject throws, the container is
        // not made visible and no listeners are set, because the catch below only prints the
        // error.
        com.arcsoft.hpay100.util.PreferenceUtil.saveObject(wordList, AppConfig.searchHistoryDir, "search_hotword.txt");
        this.activity.hotKeywordContainer.setVisibility(View.VISIBLE);
        this.activity.hotFlowView.setWords(hotKeywords.getHotWords());
        this.activity.hotFlowView.setOnItemClickListener(new HotKeywordClickListener(this));
        this.activity.changeHotWordsButton.setOnClickListener(new SwitchHotKeywordsClickListener(this));
        return;
      }
      ToastUtil.show(this.activity, "网络不给力！");
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
