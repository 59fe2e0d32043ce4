/*
 * Runs ReadHistoryActivity.clearHistory for the activity it was built with when its single action
 * is performed.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.ui.SingleActionCallback;

final class ReadHistoryCallback
  implements SingleActionCallback
{
  private ReadHistoryActivity activity;
  
  ReadHistoryCallback(ReadHistoryActivity readHistoryActivity)
  {
    activity = readHistoryActivity;
  }
  
  public final void perform()
  {
    ReadHistoryActivity.clearHistory(activity);
  }
}
