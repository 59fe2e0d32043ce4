/*
 * Fetches the VIP plan list off the main thread and hands it to RemoveAdActivity. A non-null
 * response whose isOk is true shows the content and loads its plans into planAdapter; any other
 * result shows the error view.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.VipPlan;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;
import java.util.Arrays;

final class VipPlanTask
  extends BaseAsyncTask
{
  private RemoveAdActivity activity;
  
  private VipPlanTask(RemoveAdActivity removeAdActivity)
  {
    activity = removeAdActivity;
  }
  
  /**
   * Package-visible entry point; the byte argument is not read, and the call only delegates to the
   * private constructor.
   */
  VipPlanTask(RemoveAdActivity removeAdActivity, byte unused)
  {
    this(removeAdActivity);
  }
  
  public final Object doInBackground(Object[] params)
  {
    return fetchPlan();
  }
  
  public final void onPostExecute(Object resultObject)
  {
    VipPlan plan = (VipPlan)resultObject;
    if ((plan != null) && (plan.isOk()))
    {
      activity.showContent();
      activity.planAdapter.setPlans(Arrays.asList(plan.getPlans()));
    }
    else
    {
      activity.showError();
    }
  }
  
  private VipPlan fetchPlan()
  {
    VipPlan plan = null;
    try
    {
		// An IOException leaves plan null, which onPostExecute treats as an error. Other
		// exceptions are not caught here.
		plan = ApiClient.getInstance().getVipPlans();
	} catch (IOException e) {
		e.printStackTrace();
	}
	return plan;
  }
}
