/*
 * Reloads the first page of the user's own questions for MyBookHelpFragment and replaces its list.
 * The request uses a null cursor. A successful response sets the fragment's label cursor and
 * decides whether the last-item-visible listener, which starts BookHelpLoadTask pages, stays
 * installed; an empty result shows the empty view instead.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;

import java.util.Iterator;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;

final class BookHelpRefreshTask extends BaseAsyncTask
{
  private MyBookHelpFragment fragment;

  private BookHelpRefreshTask(MyBookHelpFragment paramMyBookHelpFragment)
  {
    this.fragment = paramMyBookHelpFragment;
  }

  BookHelpRefreshTask(MyBookHelpFragment paramMyBookHelpFragment, byte paramByte)
  {
    this(paramMyBookHelpFragment);
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String[] arrayOfString = (String[])paramArrayOfObject;
    try
    {
      ApiClient.getInstance();
      // Token and tab param are sent with a null cursor and a page size of 10; exceptions are
      // printed and yield null.
      NewBookHelpQuestonBean localNewBookHelpQuestonBean = ApiClient.getApi().getQuestions(arrayOfString[0], arrayOfString[1], null, 10);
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
    // showList runs before the cancellation and result checks, so it is called for every result
    // that arrives while the fragment is attached.
    this.fragment.showList();
    if (isCancelled())
      return;
    // A null, not-ok or list-less response leaves the items untouched and calls showEmptyView.
    if ((localNewBookHelpQuestonBean == null) || (!localNewBookHelpQuestonBean.isOk()) || (localNewBookHelpQuestonBean.getQuestions() == null))
    {
      this.fragment.showEmptyView();
      return;
    }
    // The list is cleared only after the response has passed the checks, so a failed refresh keeps
    // the old items.
    this.fragment.questions.clear();
    this.fragment.label = localNewBookHelpQuestonBean.getNext();
    int i = localNewBookHelpQuestonBean.getQuestions().size();
    if (i > 0)
    {
      Iterator localIterator = localNewBookHelpQuestonBean.getQuestions().iterator();
      while (localIterator.hasNext())
      {
        NewBookHelpQuestonBean.QuestionsBean localQuestionsBean = (NewBookHelpQuestonBean.QuestionsBean)localIterator.next();
        this.fragment.questions.add(localQuestionsBean);
      }
      this.fragment.adapter.setItems(this.fragment.questions);
      // Fewer than 10 items or an empty cursor removes the listener, so no further pages are
      // requested; for example, 10 items with next "q" keep it.
      if (i < 10)
      {
        this.fragment.refreshListView.setOnLastItemVisibleListener(null);
        return;
      }
      if (TextUtils.isEmpty(this.fragment.label))
      {
        this.fragment.refreshListView.setOnLastItemVisibleListener(null);
        return;
      }
      this.fragment.refreshListView.setOnLastItemVisibleListener(this.fragment.refreshListener);
      return;
    }
    // An ok response with zero questions lands here after the list has been cleared, and only the
    // empty view is shown.
    this.fragment.showEmptyView();
  }
}
