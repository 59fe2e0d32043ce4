// Stand-in for xUtils 2 HttpHandler (com.lidroid.xutils.http.HttpHandler): one download run with
// HttpURLConnection on its own thread. The callers pause and resume through the static b() and
// c(), which act on every running download.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.a.c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each download here is a plain Thread that starts as soon as it is made, unlike xUtils 2, where
 * HttpHandler is an async task run on the thread pool of HttpUtils.
 */
public class HttpHandler<T> extends Thread {

    private static final Object PAUSE_LOCK = new Object();
    private static boolean paused;

    private final String url;
    private final File target;
    private final boolean autoResume;
    private final c<T> callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpHandler(String url, File target, boolean autoResume, c<T> callback) {
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.callback = callback;
    }

    /** Pauses the running downloads. */
    public static void b() {
        synchronized (PAUSE_LOCK) {
            paused = true;
        }
    }

    /** Resumes the paused downloads. */
    public static void c() {
        synchronized (PAUSE_LOCK) {
            paused = false;
            PAUSE_LOCK.notifyAll();
        }
    }

    private static void waitWhilePaused() throws InterruptedException {
        synchronized (PAUSE_LOCK) {
            while (paused) {
                PAUSE_LOCK.wait();
            }
        }
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long start = autoResume && target.exists() ? target.length() : 0L;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long current = append ? start : 0L;
            long length = connection.getContentLengthLong();
            final long total = length < 0 ? -1L : length + current;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target, append)) {
                byte[] buffer = new byte[8192];
                int n;
                long lastPercent = -1L;
                while ((n = in.read(buffer)) != -1) {
                    waitWhilePaused();
                    out.write(buffer, 0, n);
                    current += n;
                    // progress is handed on only when the whole percent changes
                    if (total > 0 && current * 100 / total != lastPercent) {
                        lastPercent = current * 100 / total;
                        final long done = current;
                        // xUtils 2 spaces its progress calls by time, using the callback's rate in
                        // milliseconds, rather than by each whole-percent step as here.
                        mainHandler.post(() -> callback.a(total, done));
                    }
                }
            }
            @SuppressWarnings("unchecked")
            final d<T> result = new d<T>((T) target);
            mainHandler.post(() -> callback.a(result));
        } catch (final Exception e) {
            mainHandler.post(() -> callback.a(e.toString()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
