/*
 * Called with the channel the user picked in the share dialog. It shares the answer's title, a
 * fixed message, the answer's share link, an image URL from AnalyticsHelper and the channel index,
 * and routes the outcome to ShareResultListener.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.ShareCallbackListener;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.ShareUtil;

final class SharePlatformListener implements ShareCallbackListener {
    final ShareClickListener parent;

    SharePlatformListener(ShareClickListener paramShareClickListener) {
        parent = paramShareClickListener;
    }

    @Override
    public final void onChannelSelected(int paramInt) {
        String str = AnalyticsHelper.getKuaikanIconUrl();
        ShareUtil.share(parent.activity, parent.answer.getTitle(), "我在追书上回答了TA的问题，可把我牛X坏了!", parent.answer.getShareLink(),
                str, paramInt, new ShareResultListener(SharePlatformListener.this));
    }
}
