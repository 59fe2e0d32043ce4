/*
 * Counts down stored reading time on each timer run and requests a reading reward once it runs
 * out. The remaining time defaults to the host's pauseTimeout; on expiry with a token and book id,
 * ReadPacketTask starts when online, or the pending count grows offline, and then the start time
 * is cleared and the countdown restarts from pauseTimeout.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.util.LogUtils;

import java.util.TimerTask;

final class ReadTimeTask extends TimerTask
{
  private EpubReaderHost reader;

  ReadTimeTask(EpubReaderHost host)
  {
    this.reader = host;
  }

  @Override
  public final void run()
  {
    // For example, stored 1000 with refreshInterval 300 leaves 700; stored 300 gives 0, which
    // counts as expired.
    long remaining = com.arcsoft.hpay100.util.PreferenceUtil.getLong(MyApplication.getInstance(), "user_has_read_time", this.reader.pauseTimeout) - this.reader.refreshInterval;
    LogUtils.debug("chengTAG@@@", "剩余时间：：" + remaining);
    if (remaining > 0L)
    {
      com.arcsoft.hpay100.util.PreferenceUtil.putLong(MyApplication.getInstance(), "user_has_read_time", remaining);
    }
    else
    {
      // Reading time used up: request the reading reward
      LogUtils.debug("chengTAG@@@", "调用：：" + remaining);
      if ((this.reader.token != null) && (this.reader.bookId != null))
      {
        String startTime = "" + com.arcsoft.hpay100.util.PreferenceUtil.getLong(MyApplication.getInstance(), "reader_packet_start_time", 0L) / 1000L;
        String endTime = "" + System.currentTimeMillis() / 1000L;
        int showCount = com.arcsoft.hpay100.util.PreferenceUtil.getInt(MyApplication.getInstance(), "read_packet_need_show_count", 0);
        String duration = "1800";
        // Duration in seconds covers every pending half hour: a count of 2 gives 3600, a count of
        // 0 keeps 1800.
        if (showCount != 0)
          duration = "" + showCount * 30 * 60;
        if (com.arcsoft.hpay100.util.PreferenceUtil.isNetworkConnected(MyApplication.getInstance()))
        {
          // Parameters go in this order, end time before start time, and fetchReadPacket passes
          // them on by position.
          new ReadPacketTask(this.reader, (byte) 0).start(new String[] { this.reader.token, this.reader.bookId, endTime, startTime, duration });
        }
        else
        {
          int count = com.arcsoft.hpay100.util.PreferenceUtil.getInt(MyApplication.getInstance(), "read_packet_need_show_count", 0);
          com.arcsoft.hpay100.util.PreferenceUtil.putInt(MyApplication.getInstance(), "read_packet_need_show_count", count + 1);
        }
      }
      com.arcsoft.hpay100.util.PreferenceUtil.putLong(MyApplication.getInstance(), "reader_packet_start_time", 0L);
      com.arcsoft.hpay100.util.PreferenceUtil.putLong(MyApplication.getInstance(), "user_has_read_time", this.reader.pauseTimeout);
    }
  }
}
