/*
 * Fetches the user's welfare data with the account token and passes any non-null result to
 * TaskCenterActivity.showTaskList. loadWelfare returns null when there is no account or token or
 * on any exception, and a null result only reaches the base class.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.UserWelfare;
import com.sollalix.zhuishushenqi.util.UserSession;

final class WelfareFetchTask extends BaseAsyncTask {
  private TaskCenterActivity activity;

  private WelfareFetchTask(TaskCenterActivity activity) {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params) {
    return loadWelfare();
  }

  protected final void onPostExecute(Object result) {
    UserWelfare welfare = (UserWelfare)result;
    if (welfare != null)
      activity.showTaskList(welfare);
    super.onPostExecute(welfare);
  }

  private static UserWelfare loadWelfare() {
    try {
      if ((UserSession.getAccount() == null) || (UserSession.getAccount().getToken() == null)) {
        return null;
      }

      ApiClient.init();
      UserWelfare welfare = ApiClient.getApi().getUserWelfare(UserSession.getAccount().getToken());
      return welfare;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The byte argument is ignored.
   */
  WelfareFetchTask(TaskCenterActivity activity, byte b) {
    this(activity);
  }
}
