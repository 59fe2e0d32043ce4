/*
 * Background task that fetches a reading-reward packet through the API client and, on the result,
 * may show a notice dialog. doInBackground hands the String parameters to fetchReadPacket, whose
 * bean or null reaches onPostExecute. The dialog appears only for a non-null bean that reports ok
 * while the reward switch preference is on, and showing it resets the stored pending count to
 * zero.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.ReadingPacketBean;
import com.sollalix.zhuishushenqi.popup.ReadPacketDialogBuilder;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

final class ReadPacketTask extends BaseAsyncTask
{
  private EpubReaderHost reader;

  private ReadPacketTask(EpubReaderHost host)
  {
  	reader = host;
  }

  /**
   * Package constructor; the byte argument is ignored and it only delegates to the private one.
   */
  ReadPacketTask(EpubReaderHost host, byte unused)
  {
    this(host);
  }

  @Override
  protected void onPreExecute() {
	  super.onPreExecute();
  }
  
  /**
   * Expects at least five parameters, used in order; any failure, including fewer parameters, is
   * printed and turned into null.
   */
  private static ReadingPacketBean fetchReadPacket(String... params)
  {
    ReadingPacketBean localReadingPacketBean;
    try
    {
      ApiClient.getInstance();
      localReadingPacketBean = ApiClient.getApi().getReadingPacket(params[0], params[1], params[2], params[3], params[4]);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localReadingPacketBean = null;
    }
    return localReadingPacketBean;
  }

  @Override
  protected void onPostExecute(Object result) {
	  ReadingPacketBean readingPacketBean = (ReadingPacketBean) result;
	  super.onPostExecute(readingPacketBean);
	  
    if (readingPacketBean != null)
    {
      boolean switchOn = com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(this.reader.activity, "setting_hongbao_switch", true);
      if (readingPacketBean.isOk() && switchOn)
      {
        LayoutInflater inflater = this.reader.activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_read_packet_notice, null);
        // Count of rewards deferred while offline; with 2 the text reads 60 minutes, while 0 falls
        // to the fixed 30-minute text, the same as a count of 1.
        int showCount = com.arcsoft.hpay100.util.PreferenceUtil.getInt(MyApplication.getInstance(), "read_packet_need_show_count", 0);
        if (showCount != 0)
        {
          TextView contentView = (TextView)view.findViewById(R.id.tv_reader_packet_content);
          contentView.setText("你今天已经阅读" + showCount * 30 + "分钟，追书君赏你一个红包。");
        }
        else
        {
          TextView contentView = (TextView)view.findViewById(R.id.tv_reader_packet_content);
          contentView.setText("你今天已经阅读30分钟，追书君赏你一个红包。");
        }
        ReadPacketDialogBuilder.create(this.reader.activity, view).show();
        com.arcsoft.hpay100.util.PreferenceUtil.putInt(MyApplication.getInstance(), "read_packet_need_show_count", 0);
      }
    }
  }

  @Override
  protected Object doInBackground(Object[] params) {
      return fetchReadPacket((String[]) params);
  }
}
