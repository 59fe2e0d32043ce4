/*
 * Fetches the next page of the user's own questions for MyBookHelpFragment and appends it to the
 * list. The fragment's label field is the paging cursor, and each successful response replaces it
 * with its next value. Paging is switched on or off by installing or removing the list's
 * last-item-visible listener, which is what starts the following load.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;

import java.util.Iterator;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class BookHelpLoadTask extends BaseAsyncTask
{
  private MyBookHelpFragment fragment;

  private BookHelpLoadTask(MyBookHelpFragment paramMyBookHelpFragment)
  {
    this.fragment = paramMyBookHelpFragment;
  }

  BookHelpLoadTask(MyBookHelpFragment paramMyBookHelpFragment, byte paramByte)
  {
    this(paramMyBookHelpFragment);
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String[] arrayOfString = (String[])paramArrayOfObject;
    try
    {
      ApiClient.getInstance();
      // Arguments are token, tab param and cursor, with a page size of 10; exceptions are printed
      // and yield null.
      NewBookHelpQuestonBean localNewBookHelpQuestonBean = ApiClient.getApi().getQuestions(arrayOfString[0], arrayOfString[1], arrayOfString[2], 10);
      return localNewBookHelpQuestonBean;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  protected final void onPostExecute(Object paramObject)
  {
    NewBookHelpQuestonBean localNewBookHelpQuestonBean = (NewBookHelpQuestonBean)paramObject;
    super.onPostExecute(localNewBookHelpQuestonBean);
    if (this.fragment.getActivity() == null)
      return;
    // showList is called before the cancellation check, so it also runs for a cancelled task.
    this.fragment.showList();
    if (isCancelled())
      return;
    if ((localNewBookHelpQuestonBean != null) && (localNewBookHelpQuestonBean.isOk()))
    {
      // The cursor is replaced even when the page is empty.
      this.fragment.label = localNewBookHelpQuestonBean.getNext();
      int i = localNewBookHelpQuestonBean.getQuestions() == null ? 0 : localNewBookHelpQuestonBean.getQuestions().size();
      if (i > 0)
      {
        Iterator localIterator = localNewBookHelpQuestonBean.getQuestions().iterator();
        while (localIterator.hasNext())
        {
          NewBookHelpQuestonBean.QuestionsBean localQuestionsBean = (NewBookHelpQuestonBean.QuestionsBean)localIterator.next();
          this.fragment.questions.add(localQuestionsBean);
        }
        this.fragment.adapter.setItems(this.fragment.questions);
        // The listener stays only for a full page with a non-empty cursor, e.g. 10 items and next
        // "p2". Six items, an empty page or an empty cursor fall through to remove it.
        if ((i >= 10) && (!TextUtils.isEmpty(this.fragment.label)))
        {
          this.fragment.refreshListView.setOnLastItemVisibleListener(this.fragment.refreshListener);
          return;
        }
      }
      this.fragment.refreshListView.setOnLastItemVisibleListener(null);
      return;
    }
    // A null or not-ok response only shows a toast; the list and the last-item listener stay as
    // they were.
    ToastUtil.show(this.fragment.getActivity(), "加载失败，请检查网络或重试");
  }
}
