// Stand-in for xUtils 2 HttpUtils (com.lidroid.xutils.HttpUtils), not on Maven Central: only the
// file download the speaker store calls, done for real with HttpURLConnection on its own thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.a.c;

import java.io.File;

public class a_2 {

    /**
     * Downloads url into the file target and reports to callback on the main thread. The file is
     * always written at target (autoRename is not honoured); with autoResume a partial file is
     * continued with a Range request.
     */
    public HttpHandler<File> a(String url, String target, boolean autoResume, boolean autoRename, c<File> callback) {
        HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), autoResume, callback);
        handler.start();
        return handler;
    }
}
