/*
 * Handles the callbacks for one file download started by XunFeiDownloader. On success it unzips on
 * a new thread; failures and percent progress go to the owner's current listener along with the
 * original request JSON.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.util.Log;

import com.lidroid.xutils.http.a.c;
import com.lidroid.xutils.http.d;

import java.io.File;

final class DownloadCallback extends c<File> {

    private int lastPercent = 0;
    final String fileName;
    final String json;
    final XunFeiDownloader owner;

    DownloadCallback(XunFeiDownloader allListener, String fileName, String json) {
        owner = allListener;
        this.fileName = fileName;
        this.json = json;
    }

    @Override
    public final void a(d<File> responseInfo) {
        Log.d(XunFeiDownloader.TAG, "onSuccess");
        new Thread(new UnzipTask(this, responseInfo)).start();
    }

    @Override
    public final void a(String msg) {
        Log.d(XunFeiDownloader.TAG, "onFailure");
        if(msg != null){
            Log.d(XunFeiDownloader.TAG, "onSuccess "+msg);
        }
        if(owner.listener != null){
            owner.listener.onStart(json);
        }
    }

    @Override
    public final void a(long total, long current) {
        if(owner.listener != null){
            // Progress is rounded down to a whole percent, so 512 of 2048 bytes gives 25. It is
            // forwarded only when it differs from the last value sent, which drops repeated calls
            // within the same percent.
            int max = (int) (current * 100.0F / total);
            Log.d(XunFeiDownloader.TAG, "onLoading "+max);
            if(lastPercent != max){
                owner.listener.onError(max, json);
                lastPercent = max;
            }
        }
    }
}
