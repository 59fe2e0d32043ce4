/*
 * Sends a praise for an answer through ApiClient and shows a success or failure toast. Of its
 * constructor arguments only the context is kept.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.model.PriseAnswerResult;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

final class PraiseAnswerTask2 extends BaseAsyncTask
{
  private Context context;

  public PraiseAnswerTask2(NewBookHelpItemAdapter paramNewBookHelpItemAdapter, NewBookHelpQuestonBean.QuestionsBean.BestAnswerBean paramBestAnswerBean, Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * Passes the strings at index 0 and index 1 straight to praiseAnswer. An IOException is printed
   * and yields null.
   */
  private static PriseAnswerResult requestPraise(String[] paramArrayOfString)
  {
    try
    {
      ApiClient.getInstance();
      PriseAnswerResult localPriseAnswerResult = ApiClient.getApi().praiseAnswer(paramArrayOfString[0], paramArrayOfString[1]);
      return localPriseAnswerResult;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return null;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return requestPraise((String[])paramArrayOfObject);
  }

  protected final void onPostExecute(Object paramObject)
  {
    PriseAnswerResult localPriseAnswerResult = (PriseAnswerResult)paramObject;
    super.onPostExecute(localPriseAnswerResult);
    // A null result and a result whose isOk is false both end in the failure toast.
    if ((localPriseAnswerResult != null) && (localPriseAnswerResult.isOk()))
    {
      Toast.makeText(this.context, "点赞成功", 0).show();
      return;
    }
    Toast.makeText(this.context, "点赞失败", 0).show();
  }
}
