/*
 * Fetches, after a payment, the authorization for the paid speaker and reports the outcome to the
 * page. runInBackground calls the API with payId, the device info and the account token.
 * onPostExecute then either shows a failure toast, or sends code, speaker, order and data to
 * onPayCompleted, shows a success toast and reloads the page. The speaker and order come from the
 * setting's param1 and param2, which must hold valid JSON by the time the task finishes.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.XunFeiAuthResult;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

final class PayAuthTask extends ActivityTask
{
  private SpeakerSetting setting;

  @Override
  public final Object runInBackground(Object[] paramArrayOfObject)
  {
    return fetchAuthResult();
  }

  @Override
  public final void onPostExecute(Object paramObject)
  {
    XunFeiAuthResult localXunFeiAuthResult = (XunFeiAuthResult)paramObject;
    // A null result, which comes from a failed request, and a result that is not ok both end with
    // the same failure toast.
    if ((localXunFeiAuthResult == null) || (!localXunFeiAuthResult.isOk()))
    {
      this.setting.showToast("授权失败");
      return;
    }
    // Even an ok result counts as a failure unless its code is exactly 0.
    if (localXunFeiAuthResult.getCode() != 0)
    {
      this.setting.showToast("授权失败");
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("code", 0);
      localJSONObject.put("speaker", new JSONObject(this.setting.param1));
      localJSONObject.put("order", new JSONObject(this.setting.param2));
      // data is stored in its string form, not as a nested object, so the page has to parse it
      // itself.
      localJSONObject.put("data", localXunFeiAuthResult.getData().toString());
      this.setting.invokeJs("iflytek.jsHandler.onPayCompleted", localJSONObject.toString());
      this.setting.showToast("支付成功");
      // This is reached only when every put above succeeded; a JSONException skips both the
      // success toast and the reload.
      this.setting.reloadPage();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  public PayAuthTask(SpeakerSetting paramSpeakerSetting, Activity paramActivity)
  {
    super(paramActivity);
    this.setting = paramSpeakerSetting;
  }

  private XunFeiAuthResult fetchAuthResult()
  {
    // Any exception is printed and null is returned, which onPostExecute treats as a failed
    // authorization.
    XunFeiAuthResult localXunFeiAuthResult = null;
    try
    {
      ApiClient.getInstance();
      localXunFeiAuthResult = ApiClient.getApi().getXunFeiAuth(this.setting.payId, this.setting.buildDeviceInfo(), UserSession.getAccount().getToken());
      return localXunFeiAuthResult;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localXunFeiAuthResult;
  }
}
