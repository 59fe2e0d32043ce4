/*
 * Share-menu callback that holds the title, content, image URL and target URL for one share. Once
 * the user picks a channel, it passes them with that channel number to the share utility. Results
 * come back through a new ShareCallback, which reaches the activity through the fragment field
 * here.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;

import com.sollalix.zhuishushenqi.ui.ShareCallbackListener;
import com.sollalix.zhuishushenqi.util.ShareUtil;

final class ShareAction
  implements ShareCallbackListener
{
  /**
   * Package-visible so the callback can reach the fragment's activity for its toasts.
   */
  final HomeCityPageFragment fragment;
  private String title;
  private String content;
  private String imageUrl;
  private String targetUrl;

  ShareAction(HomeCityPageFragment paramHomeCityPageFragment, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    this.fragment = paramHomeCityPageFragment;
    this.title = paramString1;
    this.content = paramString2;
    this.imageUrl = paramString3;
    this.targetUrl = paramString4;
  }

  @Override
  public final void onChannelSelected(int paramInt)
  {
    Activity localHomeActivity = this.fragment.activity;
    String str1 = this.title;
    String str2 = this.content;
    String str3 = this.imageUrl;
    String str4 = this.targetUrl;
    ShareCallback localShareCallback = new ShareCallback(this);
    ShareUtil.share(localHomeActivity, str1, str2, str3, str4, paramInt, localShareCallback);
  }
}
