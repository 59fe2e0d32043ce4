/*
 * Background task that, when the network is available, reads the activity's stored recommend JSON,
 * takes its recommended and op values, and requests recommendations for the current user id. When
 * the network is unavailable no request is made and the task returns null.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.RecommendInfo;
import com.sollalix.zhuishushenqi.model.ResultServer;
import com.sollalix.zhuishushenqi.util.UserSession;

final class RecommendTask extends BaseAsyncTask
{
  private HomeActivity activity;

  RecommendTask(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    boolean bool = UserSession.isNetworkUnavailable(this.activity);
    ResultServer localResultServer = null;
    if (!bool)
    {
      String str1 = this.activity.getRecommendJson();
      RecommendInfo localRecommendInfo = RecommendInfo.getInfoFromJson(str1);
      // Empty strings are sent when the JSON does not yield an info object.
      String str2 = "";
      String str3 = "";
      if (localRecommendInfo != null)
      {
        str2 = localRecommendInfo.getRecommended();
        str3 = localRecommendInfo.getOp();
      }
      String str4 = UserSession.getUserId();
      ApiClient localApiClient = this.activity.apiClient;
      localResultServer = ApiClient.getInstance().getRecommend(str4, str2, str3);
    }
    return localResultServer;
  }
}
