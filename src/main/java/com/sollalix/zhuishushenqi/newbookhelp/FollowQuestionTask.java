/*
 * Follows a question on the server in the background and reports the outcome with a short toast on
 * the detail activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.Toast;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.AttentionResult;

import java.io.IOException;

final class FollowQuestionTask extends BaseAsyncTask
{
  private NewBookHelpQuestionDetailActivity activity;

  private FollowQuestionTask(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  FollowQuestionTask(NewBookHelpQuestionDetailActivity activity, byte ignored)
  {
    this(activity);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // args[0] and args[1] are passed straight to followQuestion; an IOException is printed and the
    // task returns null.
    String[] args = (String[])params;
    AttentionResult result = null;
    try
    {
      ApiClient.init();
      result = ApiClient.getApi().followQuestion(args[0], args[1]);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  protected final void onPostExecute(Object value)
  {
    AttentionResult result = (AttentionResult)value;
    super.onPostExecute(result);
    // A null result from a network error and a response whose isOk is false both show the failure
    // toast; 0 is Toast.LENGTH_SHORT.
    if ((result != null) && (result.isOk()))
      Toast.makeText(this.activity, "关注成功，请在'我-书荒互助'中查看", 0).show();
    else
      Toast.makeText(this.activity, "关注问题失败", 0).show();
  }
}
