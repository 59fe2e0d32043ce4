/*
 * Follows a question through ApiClient and reports the outcome with a toast. FollowCheckListener
 * starts it with the question id and the session token.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.AttentionResult;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

final class AttentionTask extends BaseAsyncTask
{
  /**
   * Used only for the toasts in onPostExecute.
   */
  private Context context;

  public AttentionTask(NewBookHelpItemAdapter paramNewBookHelpItemAdapter, NewBookHelpQuestonBean.QuestionsBean paramQuestionsBean, Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * Expects the question id at index 0 and the token at index 1. An IOException is printed and
   * turned into null, which onPostExecute treats as a failure.
   */
  private static AttentionResult requestAttention(String[] paramArrayOfString)
  {
    try
    {
      ApiClient.getInstance();
      AttentionResult localAttentionResult = ApiClient.getApi().followQuestion(paramArrayOfString[0], paramArrayOfString[1]);
      return localAttentionResult;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return null;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return requestAttention((String[])paramArrayOfObject);
  }

  protected final void onPostExecute(Object paramObject)
  {
    AttentionResult localAttentionResult = (AttentionResult)paramObject;
    super.onPostExecute(localAttentionResult);
    // Success needs a non-null result whose isOk is true, so a network error and a refused request
    // show the same failure toast.
    if ((localAttentionResult != null) && (localAttentionResult.isOk()))
    {
      Toast.makeText(this.context, "关注成功，请在'我-书荒互助'中查看", 0).show();
      return;
    }
    Toast.makeText(this.context, "关注问题失败", 0).show();
  }
}
