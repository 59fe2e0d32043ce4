/*
 * Fetches the question detail in the background and, on success, sets up the detail screen and
 * chains into LoadAnswersTask for the first page of answers. The best answer's content and id go
 * into sortLabel and answerLabel, which AddAnswerClickListener2 reads to decide whether the answer
 * button edits an existing answer. A failed or empty response does nothing beyond the base class's
 * onPostExecute.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.QuestionDetailBean;

import java.io.IOException;

final class QuestionDetailTask extends BaseAsyncTask
{
  private NewBookHelpQuestionDetailActivity activity;

  private QuestionDetailTask(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  QuestionDetailTask(NewBookHelpQuestionDetailActivity activity, byte ignored)
  {
    this(activity);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    String[] args = (String[])params;
    QuestionDetailBean questionDetail = null;
    try
    {
      ApiClient.init();
      // args[0] and args[1] are passed as given; an IOException is printed and yields null.
      questionDetail = ApiClient.getApi().getQuestionDetail(args[0], args[1]);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return questionDetail;
  }

  @Override
  protected final void onPostExecute(Object value)
  {
    QuestionDetailBean questionDetail = (QuestionDetailBean)value;
    super.onPostExecute(questionDetail);
    if ((questionDetail != null) && (questionDetail.isOk()) && (questionDetail.getQuestion() != null))
    {
      // Without a best answer, sortLabel and answerLabel keep any values they already held; only
      // the button background changes.
      if (questionDetail.getQuestion().getBestAnswer() != null)
      {
        this.activity.sortLabel = questionDetail.getQuestion().getBestAnswer().getContent();
        this.activity.answerLabel = questionDetail.getQuestion().getBestAnswer().getId();
        this.activity.goAnswerContainer.setBackgroundResource(R.drawable.fix);
      }
      else
      {
        this.activity.goAnswerContainer.setBackgroundResource(R.drawable.answer);
      }
      NewBookHelpQuestionDetailActivity.bindQuestionHeader(this.activity, questionDetail);
      // The new task is stored on the activity and given questionId, token, sortType and the
      // active sort's cursor. After a refresh that cursor is empty, so the first page is
      // requested.
      this.activity.loadAnswersTask = new LoadAnswersTask(this.activity, questionDetail);
      if (this.activity.sortType.equals("trend"))
      {
        LoadAnswersTask task = this.activity.loadAnswersTask;
        String[] params = new String[4];
        params[0] = this.activity.questionId;
        params[1] = this.activity.token;
        params[2] = this.activity.sortType;
        params[3] = this.activity.trendNext;
        task.start(params);
      }
      else if (this.activity.sortType.equals("newest"))
      {
        LoadAnswersTask task = this.activity.loadAnswersTask;
        String[] params = new String[4];
        params[0] = this.activity.questionId;
        params[1] = this.activity.token;
        params[2] = this.activity.sortType;
        params[3] = this.activity.newestNext;
        task.start(params);
      }
    }
  }
}
