/*
 * Fetches the next page of questions in the background for the all-questions fragment and appends
 * it to the fragment's list. The fragment's category field is the paging cursor: the caller passes
 * it in, and each successful response replaces it with the response's next value. The hasMore flag
 * set here is what the scroll listener checks before it starts another page.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;

import java.util.Iterator;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class BookHelpAllLoadMoreTask extends BaseAsyncTask
{
  private NewBookHelpAllFragment fragment;

  private BookHelpAllLoadMoreTask(NewBookHelpAllFragment paramNewBookHelpAllFragment)
  {
    this.fragment = paramNewBookHelpAllFragment;
  }

  BookHelpAllLoadMoreTask(NewBookHelpAllFragment paramNewBookHelpAllFragment, byte paramByte)
  {
    this(paramNewBookHelpAllFragment);
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String[] arrayOfString = (String[])paramArrayOfObject;
    try
    {
      ApiClient.getInstance();
      // Arguments are token, tag param and cursor, in that order, with the page size fixed at 10.
      // Any exception is printed and turned into a null result.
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
    // A fragment no longer attached to an activity gets no updates at all.
    if (this.fragment.getActivity() == null)
      return;
    // The footer is hidden before the cancellation check, so a cancelled task still hides it.
    this.fragment.footerView.setVisibility(8);
    if (isCancelled())
      return;
    if ((localNewBookHelpQuestonBean != null) && (localNewBookHelpQuestonBean.isOk()))
    {
      // The cursor is replaced even when the page turns out to be empty.
      this.fragment.category = localNewBookHelpQuestonBean.getNext();
      // A null question list counts as zero items and ends paging.
      int i = localNewBookHelpQuestonBean.getQuestions() == null ? 0 : localNewBookHelpQuestonBean.getQuestions().size();
      if (i > 0)
      {
        Iterator localIterator = localNewBookHelpQuestonBean.getQuestions().iterator();
        while (localIterator.hasNext())
        {
          NewBookHelpQuestonBean.QuestionsBean localQuestionsBean = (NewBookHelpQuestonBean.QuestionsBean)localIterator.next();
          this.fragment.getQuestions().add(localQuestionsBean);
        }
        this.fragment.adapter.setItems(this.fragment.getQuestions());
        // hasMore stays true only for a full page with a non-empty next cursor. For example, 10
        // items with cursor "x" keep paging, while 7 items, or 10 items with an empty cursor, stop
        // it.
        if (i < 10)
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
        return;
      }
      this.fragment.hasMore = false;
      return;
    }
    // Only a null or not-ok response reaches this toast; hasMore and the list are left as they
    // were.
    ToastUtil.show(this.fragment.getActivity(), "加载失败，请检查网络或重试");
  }
}
