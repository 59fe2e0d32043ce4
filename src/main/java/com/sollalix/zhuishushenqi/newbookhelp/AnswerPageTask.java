/*
 * Fetches one further page of answers in the background and appends it to the detail activity's
 * list. onPostExecute stores the returned cursor for the active sort, adds the rows to the shared
 * list and refreshes the adapter. It then attaches or removes the load-more listener, depending on
 * whether another page can follow.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

final class AnswerPageTask extends BaseAsyncTask
{
  private NewBookHelpQuestionDetailActivity activity;

  private AnswerPageTask(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is unused; this constructor only opens the private one to the package.
   */
  AnswerPageTask(NewBookHelpQuestionDetailActivity activity, byte ignored)
  {
    this(activity);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // Params are questionId, token, sortType and cursor, in that order, as built by
    // AnswerListRefreshListener; the page size is 10, and an IOException is printed and yields
    // null.
    String[] args = (String[])params;
    NewBookHelpAnswers answers = null;
    try
    {
      ApiClient.init();
      answers = ApiClient.getApi().fetchAnswers(args[0], args[1], args[2], args[3], 10);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return answers;
  }

  @Override
  protected final void onPostExecute(Object value)
  {
    NewBookHelpAnswers answers = (NewBookHelpAnswers)value;
    super.onPostExecute(answers);
    // This runs before the cancel check, so even a cancelled task switches the view back to the
    // list.
    NewBookHelpQuestionDetailActivity.showAnswerList(this.activity);
    if (!isCancelled())
    {
      if ((answers != null) && (answers.isOk()) && (answers.getAnswers() != null))
      {
        if (this.activity.sortType.equals("trend"))
          this.activity.trendNext = answers.getNext();
        else if (this.activity.sortType.equals("newest"))
          this.activity.newestNext = answers.getNext();
        int size = answers.getAnswers().size();
        if (size > 0)
        {
          for (NewBookHelpAnswers.AnswersBean answer : answers.getAnswers())
            this.activity.answers.add(answer);
          this.activity.adapter.setItems(this.activity.answers);
          // A short page ends paging. With 10 rows the listener is reattached and the next scroll
          // to the end asks for more; with 7 rows it is removed.
          if (size < 10)
            this.activity.answerListView.setOnLastItemVisibleListener(null);
          else
            this.activity.answerListView.setOnLastItemVisibleListener(this.activity.pullToRefreshListener);
        }
        else if (this.activity.sortType.equals("trend"))
        {
          // With an empty page the cursor decides: an empty next value means no further pages.
          if (TextUtils.isEmpty(this.activity.trendNext))
            this.activity.answerListView.setOnLastItemVisibleListener(null);
          else
            this.activity.answerListView.setOnLastItemVisibleListener(this.activity.pullToRefreshListener);
        }
        else if (this.activity.sortType.equals("newest"))
        {
          if (TextUtils.isEmpty(this.activity.newestNext))
            this.activity.answerListView.setOnLastItemVisibleListener(null);
          else
            this.activity.answerListView.setOnLastItemVisibleListener(this.activity.pullToRefreshListener);
        }
      }
      else
      {
        // Failure leaves the list and cursors as they were and only shows a load-failed toast.
        ToastUtil.show(this.activity, "加载失败，请检查网络或重试");
      }
    }
  }
}
