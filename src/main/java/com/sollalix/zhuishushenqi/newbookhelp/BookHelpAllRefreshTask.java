/*
 * Reloads the first page of the all-questions fragment and replaces its list instead of appending.
 * It requests with a null cursor, stores the response's next value as the fragment's category for
 * later load-more calls, and sets hasMore by the same rule as the load-more task. A BusEvent is
 * posted for every result that arrives while the fragment is attached, whether or not it
 * succeeded.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;
import android.view.View;

import java.util.Iterator;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;

final class BookHelpAllRefreshTask extends BaseAsyncTask
{
  private NewBookHelpAllFragment fragment;

  private BookHelpAllRefreshTask(NewBookHelpAllFragment paramNewBookHelpAllFragment)
  {
    this.fragment = paramNewBookHelpAllFragment;
  }

  BookHelpAllRefreshTask(NewBookHelpAllFragment paramNewBookHelpAllFragment, byte paramByte)
  {
    this(paramNewBookHelpAllFragment);
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String[] arrayOfString = (String[])paramArrayOfObject;
    try
    {
      ApiClient.getInstance();
      // Token and tag param are sent with null in the cursor position and a page size of 10;
      // exceptions are printed and yield null.
      return ApiClient.getApi().getQuestions(arrayOfString[0], arrayOfString[1], null, 10);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  protected final void onPostExecute(Object paramObject)
  {
    NewBookHelpQuestonBean response = (NewBookHelpQuestonBean)paramObject;
    super.onPostExecute(response);
    if (this.fragment.getActivity() == null)
      return;
    // Posted before the success checks, so subscribers are told about failed and cancelled
    // refreshes too.
    BusProvider.getInstance().post(new BusEvent());
    this.fragment.footerView.setVisibility(View.GONE);
    // A cancelled, failed or list-less response keeps the old list, cursor and hasMore, and no
    // error is shown.
    if ((isCancelled()) || (response == null) || (!response.isOk()) || (response.getQuestions() == null))
      return;
    // The list is cleared only after the response has passed the checks, so a failed refresh never
    // empties the screen.
    this.fragment.getQuestions().clear();
    this.fragment.category = response.getNext();
    int questionCount = response.getQuestions().size();
    // An empty page shows the cleared list, sets hasMore to false and returns here.
    if (questionCount <= 0)
    {
      this.fragment.adapter.setItems(this.fragment.getQuestions());
      this.fragment.hasMore = false;
      return;
    }
    Iterator localIterator = response.getQuestions().iterator();
    while (localIterator.hasNext())
    {
      NewBookHelpQuestonBean.QuestionsBean localQuestionsBean = (NewBookHelpQuestonBean.QuestionsBean)localIterator.next();
      this.fragment.getQuestions().add(localQuestionsBean);
    }
    this.fragment.adapter.setItems(this.fragment.getQuestions());
    // Fewer than 10 items or an empty cursor ends paging; for example, 10 items with next "abc"
    // leave hasMore true.
    if (questionCount < 10)
    {
      this.fragment.hasMore = false;
      return;
    }
    if (TextUtils.isEmpty(this.fragment.category))
    {
      this.fragment.hasMore = false;
      return;
    }
    this.fragment.hasMore = true;
  }
}
