/*
 * Background task that calls the bindPromoter API with the first two execute arguments and returns
 * its result, or null when the call throws IOException.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BindPromoterResult;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

final class BindPromoterTask extends BaseAsyncTask
{
  private BindPromoterTask(HomeActivity paramHomeActivity)
  {
  }

  /**
   * The byte parameter only tells this package-visible constructor apart from the private one; the
   * activity argument is not kept.
   */
  BindPromoterTask(HomeActivity paramHomeActivity, byte paramByte)
  {
    this(paramHomeActivity);
  }

  /**
   * At least two strings are needed in the arguments, since fewer throw
   * ArrayIndexOutOfBoundsException.
   */
  private static BindPromoterResult fetchBindResult(String[] paramArrayOfString)
  {
    BindPromoterResult localBindPromoterResult;
    try
    {
      ApiClient.getInstance();
      localBindPromoterResult = ApiClient.getApi().bindPromoter(paramArrayOfString[0], paramArrayOfString[1]);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      localBindPromoterResult = null;
    }
    return localBindPromoterResult;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return fetchBindResult((String[])paramArrayOfObject);
  }
}
