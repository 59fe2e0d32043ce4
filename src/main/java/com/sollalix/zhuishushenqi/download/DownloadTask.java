/*
 * Streams the file at apkUrl into a .part file beside the target and renames it to the final name
 * only once the copy ends, so the APK path holds a file only after a complete download. Any
 * IOException, including an HTTP error status raised by getInputStream, deletes the partial file
 * and is printed, not rethrown. The connection is closed in every case.
 */
package com.sollalix.zhuishushenqi.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download of a promoted app's APK into the app's external files folder, as
 * "<packageName>.apk". Started with start(); run() does the download on the calling thread.
 */
public class DownloadTask extends Thread {

    private final Context context;
    private final String appName;
    private final String apkUrl;
    private final String iconUrl;
    private final String packageName;

    public DownloadTask(Context context, String appName, String apkUrl, String iconUrl, String packageName) {
        // Keeps the application context so the thread does not hold an Activity for the length of
        // the download.
        this.context = context.getApplicationContext();
        this.appName = appName;
        this.apkUrl = apkUrl;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
    }

    /** Where the APK is written. */
    private File getApkFile() {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is used in that case.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, packageName + ".apk");
    }

    @Override
    public void run() {
        File target = getApkFile();
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot move " + part + " to " + target);
            }
        } catch (IOException e) {
            part.delete();
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
