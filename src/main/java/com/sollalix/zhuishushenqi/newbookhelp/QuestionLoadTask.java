/*
 * Loads one page of new-book-help questions in the background and, on the main thread, replaces
 * the fragment's questionList with that page, hands the list to the adapter and stores the page's
 * next value in category. It then sets hasMore from the page size and from whether a next value
 * came back. Two string arguments are required and go, in order, into the first two parameters of
 * getQuestions.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;
import android.view.View;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.util.Iterator;

final class QuestionLoadTask extends BaseAsyncTask
{
  private NewBookHelpWaitFragment fragment;

  private QuestionLoadTask(NewBookHelpWaitFragment paramNewBookHelpWaitFragment)
  {
    this.fragment = paramNewBookHelpWaitFragment;
  }

  QuestionLoadTask(NewBookHelpWaitFragment paramNewBookHelpWaitFragment, byte paramByte)
  {
    this(paramNewBookHelpWaitFragment);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadQuestions((String[])paramArrayOfObject);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    NewBookHelpQuestonBean response = (NewBookHelpQuestonBean)paramObject;
    super.onPostExecute(response);
    // Stops when the fragment is no longer attached to an activity, so its views are not touched.
    if (this.fragment.getActivity() == null)
      return;
    // The event is posted and the footer hidden even when the load then fails.
    BusProvider.getInstance().post(new BusEvent());
    this.fragment.footerView.setVisibility(View.GONE);
    // Cancelled, failed or incomplete results leave questionList, category and hasMore unchanged.
    if ((isCancelled()) || (response == null) || (!response.isOk()) || (response.getQuestions() == null))
      return;
    // The list is cleared rather than appended to, so after each load it holds only this page.
    this.fragment.questionList.clear();
    this.fragment.category = response.getNext();
    int questionCount = response.getQuestions().size();
    // An empty page leaves hasMore, whether more pages remain, as it was.
    if (questionCount <= 0)
    {
      this.fragment.adapter.setItems(this.fragment.questionList);
      return;
    }
    Iterator localIterator = response.getQuestions().iterator();
    while (localIterator.hasNext())
    {
      NewBookHelpQuestonBean.QuestionsBean localQuestionsBean = (NewBookHelpQuestonBean.QuestionsBean)localIterator.next();
      this.fragment.questionList.add(localQuestionsBean);
    }
    this.fragment.adapter.setItems(this.fragment.questionList);
    // a page holds 10 questions; fewer means there is nothing more to load
    if (questionCount < 10)
    {
      this.fragment.hasMore = false;
      return;
    }
    // A full page with no next value, for example 10 questions and an empty next, also ends
    // paging.
    if (TextUtils.isEmpty(this.fragment.category))
    {
      this.fragment.hasMore = false;
      return;
    }
    this.fragment.hasMore = true;
  }

  /**
   * Every exception is turned into null. The page size of 10 requested here has to match the check
   * in onPostExecute.
   */
  private static NewBookHelpQuestonBean loadQuestions(String... paramVarArgs)
  {
    NewBookHelpQuestonBean response = null;
    try
    {
      ApiClient.init();
      response = ApiClient.getApi().getQuestions(paramVarArgs[0], paramVarArgs[1], null, 10);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return response;
  }
}
