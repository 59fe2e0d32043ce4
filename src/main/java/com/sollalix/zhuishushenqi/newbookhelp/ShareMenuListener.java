/*
 * Handles the channel picked in the share dialog. Channel 99 reports the question through
 * PostHelper. Every other value shares the question's title and link, with a fixed text and an
 * icon URL, through ShareUtil, and ShareResultListener2 shows a toast for the outcome.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.ShareCallbackListener;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.sollalix.zhuishushenqi.util.ShareUtil;

final class ShareMenuListener
  implements ShareCallbackListener
{
  /**
   * The click listener that opened the dialog; it supplies the activity and the question.
   */
  final DetailMoreClickListener outer;

  ShareMenuListener(DetailMoreClickListener paramDetailMoreClickListener)
  {
    this.outer = paramDetailMoreClickListener;
  }

  @Override
  public final void onChannelSelected(int paramInt)
  {
    if (paramInt == 99)
    {
      new PostHelper(this.outer.activity).report(this.outer.activity.questionId);
      return;
    }
    // The icon URL is fetched again for each share and is not stored here.
    String str = AnalyticsHelper.getKuaikanIconUrl();
    ShareUtil.share(this.outer.activity, this.outer.question.getTitle(), "别再说找书难了！有这个神器还怕找不到?", this.outer.question.getShareLink(), str, paramInt, new ShareResultListener2(this));
  }
}
