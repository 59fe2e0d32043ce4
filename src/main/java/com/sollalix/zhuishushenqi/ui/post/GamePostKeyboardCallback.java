/*
 * Single-action callback that posts from AddGamePostActivity only when that activity's static
 * canPost check returns true; otherwise the call does nothing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.ui.SingleActionCallback;

final class GamePostKeyboardCallback
  implements SingleActionCallback
{
  private AddGamePostActivity activity;

  GamePostKeyboardCallback(AddGamePostActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void perform()
  {
    if (AddGamePostActivity.canPost(this.activity))
      AddGamePostActivity.post(this.activity);
  }
}
