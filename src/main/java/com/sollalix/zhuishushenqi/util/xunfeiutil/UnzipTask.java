package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.util.Log;

import com.lidroid.xutils.http.d;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.DownloadFailedEvent;

import java.io.File;

/**
 * Runnable that unpacks a downloaded speaker archive into the local speaker directory, records the
 * speaker, then notifies the owner's listener.
 */
final class UnzipTask implements Runnable
{
  private DownloadCallback params;
  private d download;

  UnzipTask(DownloadCallback paramDownloadCallback, d paramDownload)
  {
    this.params = paramDownloadCallback;
    this.download = paramDownload;
  }

  public final void run()
  {
    Log.d(XunFeiDownloader.TAG, "unzip");
    boolean isSuccess = XunFeiDownloader.unzipFile((File)this.download.a, SpeakerStorage.localDir);
    ((File)this.download.a).deleteOnExit();
    // A successful unzip still counts as a failure unless a ".jet" file named after fileName now
    // exists in localDir. Only a good archive is recorded and reported to the listener.
    if (!isSuccess || !new File(SpeakerStorage.localDir + this.params.fileName + ".jet").exists())
    {
      BusProvider.getInstance().post(new DownloadFailedEvent());
      return;
    }
    SpeakerStorage.saveSpeaker(this.params.json, this.params.owner.context);
    Log.d(XunFeiDownloader.TAG, "callback");
    try
    {
      // The listener is optional. Any exception it throws is printed and swallowed.
      if (this.params.owner.listener != null)
        this.params.owner.listener.onFinish(this.params.json);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
