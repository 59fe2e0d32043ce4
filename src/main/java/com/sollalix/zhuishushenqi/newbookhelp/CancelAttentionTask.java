/*
 * Unfollows a question through ApiClient. On an OK result it posts a CancelAttentionEvent on the
 * bus, so subscribers can react, and then shows a toast; on failure it only shows a toast.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.CancelAttentionEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.AttentionResult;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

final class CancelAttentionTask extends BaseAsyncTask
{
  private Context context;

  public CancelAttentionTask(NewBookHelpItemAdapter paramNewBookHelpItemAdapter, NewBookHelpQuestonBean.QuestionsBean paramQuestionsBean, Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * Index 0 is the question id and index 1 the token, in the order FollowCheckListener builds
   * them. An IOException is printed and gives null.
   */
  private static AttentionResult requestCancelAttention(String[] paramArrayOfString)
  {
    try
    {
      ApiClient.getInstance();
      AttentionResult localAttentionResult = ApiClient.getApi().unfollowQuestion(paramArrayOfString[0], paramArrayOfString[1]);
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
    return requestCancelAttention((String[])paramArrayOfObject);
  }

  protected final void onPostExecute(Object paramObject)
  {
    AttentionResult localAttentionResult = (AttentionResult)paramObject;
    super.onPostExecute(localAttentionResult);
    // The event is posted only on a non-null result whose isOk is true, so subscribers hear
    // nothing after a failed request.
    if ((localAttentionResult != null) && (localAttentionResult.isOk()))
    {
      BusProvider.getInstance().post(new CancelAttentionEvent());
      Toast.makeText(this.context, "已取消关注", 0).show();
      return;
    }
    Toast.makeText(this.context, "取消关注失败", 0).show();
  }
}
