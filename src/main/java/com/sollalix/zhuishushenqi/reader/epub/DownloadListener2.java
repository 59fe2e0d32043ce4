/*
 * Callback through which the bottom bar requests a download by integer type.
 */
package com.sollalix.zhuishushenqi.reader.epub;

public abstract interface DownloadListener2
{
  public abstract void onDownload(int type);
}
