/*
 * Opens ShareRemoveAdActivity with the "removeAd" source, then makes a b.a call with the activity
 * and two strings.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.view.View;

import com.umeng.a.b;
import com.sollalix.zhuishushenqi.ui.ShareRemoveAdActivity;

final class RemoveAdClickListener
  implements View.OnClickListener
{
  private RemoveAdActivity activity;
  
  RemoveAdClickListener(RemoveAdActivity removeAdActivity)
  {
    activity = removeAdActivity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = ShareRemoveAdActivity.newIntent(activity, "removeAd");
    activity.startActivity(intent);
    b.a(activity, "share_remove_entrance_click", "removeAd");
  }
}
