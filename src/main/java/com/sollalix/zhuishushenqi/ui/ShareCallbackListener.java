package com.sollalix.zhuishushenqi.ui;

/**
 * Told which channel the person picked in a share sheet: 1 WeChat, 2 moments, 3 QQ, 4 QZone,
 * 5 copy link, 0 Weibo or unknown, 99 report.
 */
public interface ShareCallbackListener {
    void onChannelSelected(int channel);
}
