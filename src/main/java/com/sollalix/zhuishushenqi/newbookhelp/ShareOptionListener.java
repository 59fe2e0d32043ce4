/*
 * Receives the channel chosen in the question share dialog. Value 99 files a report on the
 * question through PostHelper. Any other value shares the question's title, a fixed promotional
 * line, its share link and an icon URL through ShareUtil on that channel.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.ShareCallbackListener;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.sollalix.zhuishushenqi.util.ShareUtil;

final class ShareOptionListener implements ShareCallbackListener
{
  final DetailShareClickListener shareClickListener;

  ShareOptionListener(DetailShareClickListener shareClickListener)
  {
    this.shareClickListener = shareClickListener;
  }

  @Override
  public final void onChannelSelected(int option)
  {
    if (option == 99)
    {
      new PostHelper(this.shareClickListener.activity).report(this.shareClickListener.activity.questionId);
      return;
    }
    String imageUrl = AnalyticsHelper.getKuaikanIconUrl();
    // ShareResultListener3 turns the share result into a toast.
    ShareUtil.share(this.shareClickListener.activity, this.shareClickListener.question.getTitle(), "别再说找书难了！有这个神器还怕找不到?", this.shareClickListener.question.getShareLink(), imageUrl, option, new ShareResultListener3(this));
  }
}
