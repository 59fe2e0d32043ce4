/*
 * A process-wide downloader for speaker resource zips, which saves each file into
 * SpeakerStorage.localDir through the xutils client. Handlers are kept by decoded URL so pause and
 * resume can find the download again. Callbacks reach whichever JsCallback the activity set last.
 * unzipFile is a static helper that extracts an archive into a directory.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.lidroid.xutils.a_2;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class XunFeiDownloader {
    private static XunFeiDownloader instance = null;
    /**
     * Volatile so download callbacks on other threads see the value set or cleared by the
     * activity.
     */
    volatile JsCallback listener;
    Context context;
    public static final String TAG = XunFeiDownloader.class.getSimpleName();
    private a_2 httpUtils = new a_2();
    private Map<String, HttpHandler<File>> downloadHandlers = new HashMap<String, HttpHandler<File>>();

    private XunFeiDownloader(Context appContext) {
        // Only the application context is kept, so the singleton holds no reference to the calling
        // activity.
        this.context = appContext.getApplicationContext();
    }

    /**
     * 获取单例.
     */
    public static XunFeiDownloader getInstance(Context ctx) {
        // The first caller's context is the one kept, and later contexts are ignored. There is no
        // locking around the check.
        if (instance == null) {
            instance = new XunFeiDownloader(ctx);
        }
        return instance;
    }

    /** 
     * 启动下载 
     */
    public final boolean startDownload(String param) {
        if(TextUtils.isEmpty(param)){
            return false;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(param);
            // resPath arrives Base64-encoded. pauseDownload and resumeDownload decode it the same
            // way, so their map lookups use the same key.
            String resPath = new String(Base64.decode(json.getString("resPath").getBytes(), Base64.DEFAULT));
            String fileName = json.getString("name");
            // The local directory is filled from the iflytek directory only when it is missing and
            // the other one exists.
            if (!PreferenceUtil.exists(SpeakerStorage.localDir) && PreferenceUtil.exists(SpeakerStorage.iflytekDir)) {
                PreferenceUtil.makeDirs(SpeakerStorage.localDir);
                PreferenceUtil.copyDirectory(SpeakerStorage.iflytekDir, SpeakerStorage.localDir);
            }
            // The file goes to localDir + name + ".zip"; name "voice1" saves as localDir +
            // "voice1.zip".
            final HttpHandler<File> handler = httpUtils.a(resPath, SpeakerStorage.localDir + fileName+".zip", false, true, new DownloadCallback(this, fileName, param));
            // Starting the same URL again replaces the stored handler.
            downloadHandlers.put(resPath, handler);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // true means the request was handed to the HTTP client, not that the file arrived.
        return true;
    }

    /** 
     * 解压zip文件 
     *  
     * @param zipFile 
     *            zip文件从 
     * @param outputDirectory 
     *            要解压文件到 
     * @return 成功返回true,失败返回false 
     */
    public static boolean unzipFile(File zipFile, String outputDirectory) {
        ZipFile zipfile = null;
        InputStream in = null;
        OutputStream out = null;
        if (outputDirectory != null) {
            File outDir = new File(outputDirectory);
            if (outDir.exists() == false) {
                outDir.mkdirs();
            }

            try {
                zipfile = new ZipFile(zipFile);
                Enumeration<? extends ZipEntry> enu = zipfile.entries();
                while (enu.hasMoreElements()) {
                    ZipEntry entry = enu.nextElement();
                    Log.d(TAG, "entry name =" + entry.getName());
                    if (entry.isDirectory()) {
                        String name = entry.getName();
                        // The trailing slash of a directory entry is removed before the directory
                        // is created.
                        name = name.substring(0, name.length() - 1);
                        File f = new File(outputDirectory + File.separator + name);
                        f.mkdirs();
                    } else {
                        in = zipfile.getInputStream(entry);
                        String outPath = null;
                        // The separator is added only when the output path lacks one, so the path
                        // never gets a doubled separator.
                        if (outputDirectory.endsWith(File.separator)) {
                            outPath = outputDirectory + entry.getName();
                        } else {
                            outPath = outputDirectory + File.separator + entry.getName();
                        }
                        File f = new File(outPath);
                        // An entry whose path resolves outside the output directory, such as
                        // "../x", stops extraction and returns false. Files already written stay
                        // on disk.
                        if (!f.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator)) {
                            return false;
                        }
                        if (!f.exists()) {
                            File fileParent = f.getParentFile();
                            if (!fileParent.exists()) {
                                fileParent.mkdirs();
                            }
                            f.createNewFile();
                        }
                        out = new FileOutputStream(f);
                        // Each entry is copied in 10 KB chunks, and its streams close before the
                        // next entry opens.
                        byte[] buf1 = new byte[10 * 1024];
                        int len = 0;
                        while ((len = in.read(buf1)) > 0) {
                            out.write(buf1, 0, len);
                        }
                        if(in != null){
                            in.close();
                            in = null;
                        }
                        out.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Whatever is still open after an error or an early return is closed here; close
                // failures are only logged.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                        out = null;
                    }
                    if (zipfile != null) {
                        zipfile.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /** 
     * 暂停下载 
     */
    public final boolean pauseDownload(String param) {
        try {
            JSONObject json = new JSONObject(param);
            String url = new String(Base64.decode(json.getString("resPath").getBytes(), Base64.DEFAULT));
            // HttpHandler.b() is called only when a handler was stored for this URL. The method
            // returns true even for malformed JSON.
            HttpHandler<File> handler = downloadHandlers.get(url);
            if (handler != null) {
                HttpHandler.b();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /** 
     * 恢复下载 
     */
    public final boolean resumeDownload(String param) {
        try {
            JSONObject json = new JSONObject(param);
            String url = new String(Base64.decode(json.getString("resPath").getBytes(), Base64.DEFAULT));
            // Same lookup as pauseDownload. HttpHandler.c() runs only for a stored URL, and the
            // method returns true regardless.
            HttpHandler<File> handler = downloadHandlers.get(url);
            if (handler != null) {
                HttpHandler.c();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Passing null detaches the listener, so later download callbacks skip forwarding.
     */
    public final void setListener(JsCallback l) {
        listener = l;
    }
}
