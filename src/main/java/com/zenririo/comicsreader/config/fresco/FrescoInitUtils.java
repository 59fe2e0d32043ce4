package com.zenririo.comicsreader.config.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.arcsoft.hpay100.b.c;
import com.facebook.cache.disk.f;
import com.facebook.imagepipeline.d.h;
import com.facebook.imagepipeline.d.j;
import com.facebook.imagepipeline.d.m_2;
import com.facebook.imagepipeline.h.b;
import com.facebook.imagepipeline.producers.br;
import com.facebook.stetho.okhttp3.a_2;
import com.zenririo.comicsreader.utils.ActivityManagerUtils;
import com.zenririo.comicsreader.utils.FileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import okhttp3.an;
import okhttp3.ap;

public class FrescoInitUtils {

    public static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    /**
     * 104857600 = 100 × 1024 × 1024.
     */
    public static final int MAX_DISK_CACHE_SIZE = 104857600;
    public static String deskCachePath;
    public static String deskCacheName;

    public static void initFresco(Context context) {
        initFresco(context, null, null);
    }

    public static long getDeskCacheSize() {
        // Before initFresco has run both fields are null, so the path becomes "null/null".
        return FileUtils.getFolderSize(new File(deskCachePath + "/" + deskCacheName));
    }

    public static void initFresco(Context context, String cachePath, String deskCacheName) {
        if (context == null) {
            throw new NullPointerException("FrescoInitUtils.initFresco:context is not null");
        }
        // An empty or null cachePath means the application cache directory is used.
        File cacheDir;
        if (TextUtils.isEmpty(cachePath))
            cacheDir = context.getApplicationContext().getCacheDir();
        else
            cacheDir = new File(cachePath);
        if (TextUtils.isEmpty(deskCacheName))
            deskCacheName = "comicsreadercache";
        // The static fields are set only after this call returns, so if it throws they keep their
        // earlier values.
        c.a(context, getOkHttpImagePipelineConfig(context, cacheDir, deskCacheName));
        deskCachePath = cacheDir.getAbsolutePath();
        // The parameter shadows the static field, so the class name is needed to assign the field.
        FrescoInitUtils.deskCacheName = deskCacheName;
    }


    public static h getOkHttpImagePipelineConfig(Context context, File cacheDir, String cacheName) {
        // initFresco already rejects a null context, so it never gets null here.
        if (context == null)
            return null;
        final an okHttpClient = new ap()
                .b(new a_2())
                .b();
        j builder = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient);
        configureCaches(builder, context, cacheDir, cacheName);
        configureLoggingListeners(builder);
        MyBitmapMemoryCacheParamsSupplier memoryCacheParamsSupplier
                = new MyBitmapMemoryCacheParamsSupplier(ActivityManagerUtils.getActivityManager(context));
        // Bitmaps use RGB_565, which takes 2 bytes per pixel instead of 4 for ARGB_8888.
        return builder
                .a(true)
                .a(Bitmap.Config.RGB_565)
                .b(true)
                .a(memoryCacheParamsSupplier)
                .b();
    }

    public static void cleanCaches() {
        m_2.a().c().c();
    }

    public static void cleanDiskCaches() {
        m_2.a().c().b();
    }

    public static void clearMemoryCaches() {
        m_2.a().c().a();
    }


    private static void configureCaches(
            j configBuilder,
            Context context, File cacheDir, String cacheName) {
        // Disk cache lives in cacheDir/cacheName, the same folder getDeskCacheSize measures.
        com.facebook.cache.disk.f diskCacheConfig = f
                .a(context)
                .a(cacheDir)
                .a(cacheName)
                .a((long) MAX_DISK_CACHE_SIZE)
                .a();
        configBuilder.a(diskCacheConfig);
    }

    private static void configureLoggingListeners(j configBuilder) {
        Set<br> requestListeners = new HashSet<>();
        requestListeners.add(new b());
        configBuilder.a(requestListeners);
    }

}
