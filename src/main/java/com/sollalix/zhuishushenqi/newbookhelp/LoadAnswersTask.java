/*
 * Loads the first page of answers once the question detail has arrived, replacing the activity's
 * answer list instead of appending to it. QuestionDetailTask builds it with the question bean,
 * which it keeps only to fill the empty state. The fetch uses the same API call and page size of
 * 10 as AnswerPageTask. onPostExecute stores the sort's next cursor, refills the shared list, and
 * attaches load-more only when more answers may follow.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.QuestionDetailBean;

import java.io.IOException;

final class LoadAnswersTask extends BaseAsyncTask
{
  private NewBookHelpQuestionDetailActivity activity;
  /**
   * Held for bindEmptyQuestion when the result is empty or the request failed.
   */
  private QuestionDetailBean questionDetail;

  @Override
  protected final Object doInBackground(Object[] params)
  {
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
    NewBookHelpQuestionDetailActivity.showAnswerList(this.activity);
    if (!isCancelled())
    {
      if ((answers != null) && (answers.isOk()) && (answers.getAnswers() != null))
      {
        if (this.activity.sortType.equals("trend"))
          this.activity.trendNext = answers.getNext();
        else if (this.activity.sortType.equals("newest"))
          this.activity.newestNext = answers.getNext();
        // Cleared before filling, so a refresh or sort change does not keep earlier rows.
        this.activity.answers.clear();
        int size = answers.getAnswers().size();
        if (size > 0)
        {
          for (NewBookHelpAnswers.AnswersBean answer : answers.getAnswers())
            this.activity.answers.add(answer);
          this.activity.adapter.setItems(this.activity.answers);
          // Fewer than 10 rows means this is the only page. A full page keeps load-more only if
          // the server returned a non-empty next cursor.
          if (size < 10)
            this.activity.answerListView.setOnLastItemVisibleListener(null);
          else if (this.activity.sortType.equals("trend"))
          {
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
          // An empty successful page shows the empty view with the question bound to it, the same
          // as the failure branch below.
          NewBookHelpQuestionDetailActivity.showEmptyView(this.activity);
          NewBookHelpQuestionDetailActivity.bindEmptyQuestion(this.activity, this.questionDetail);
        }
      }
      else
      {
        NewBookHelpQuestionDetailActivity.showEmptyView(this.activity);
        NewBookHelpQuestionDetailActivity.bindEmptyQuestion(this.activity, this.questionDetail);
      }
    }
  }

  public LoadAnswersTask(NewBookHelpQuestionDetailActivity activity, QuestionDetailBean questionDetail)
  {
    this.activity = activity;
    this.questionDetail = questionDetail;
  }
}
