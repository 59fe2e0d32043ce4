/*
 * Builds Fresco's pipeline configuration and keeps where the disk cache lives. initFresco resolves
 * the cache directory and name, initializes Fresco with an OkHttp-backed config, and then stores
 * that directory and name in static fields. getDeskCacheSize reads those fields, so it gives the
 * configured folder's size only after initFresco has run. The cache-clearing methods go straight
 * to Fresco's global pipeline.
 */
package com.zenririo.comicsreader.config.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.zenririo.comicsreader.utils.ActivityManagerUtils;
import com.zenririo.comicsreader.utils.FileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

public class FrescoInitUtils {

    /**
     * The heap limit is cast to int. The memory cache limit is one quarter of it, so a 256 MiB
     * heap gives 64 MiB.
     */
    public static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    /**
     * Byte limit passed to the main disk cache configuration.
     */
    public static final int MAX_DISK_CACHE_SIZE = 104857600;
    public static String deskCachePath;
    public static String deskCacheName;

    public static void initFresco(Context context) {
        initFresco(context, null, null);
    }

    public static long getDeskCacheSize() {
        // The path is cacheDir/cacheName, the same directory that configureCaches gives the disk
        // cache. Before initFresco runs, both fields are null and the concatenated path is the
        // text null/null.
        return FileUtils.getFolderSize(new File(deskCachePath + "/" + deskCacheName));
    }

    public static void initFresco(Context context, String cachePath, String deskCacheName) {
        if (context == null) {
            throw new NullPointerException("FrescoInitUtils.initFresco:context is not null");
        }
        File cacheDir;
        if (TextUtils.isEmpty(cachePath))
            cacheDir = context.getApplicationContext().getCacheDir();
        else
            cacheDir = new File(cachePath);
        if (TextUtils.isEmpty(deskCacheName))
            deskCacheName = "comicsreadercache";
        // The static fields are assigned only after Fresco.initialize returns, so if it throws,
        // they keep their earlier values.
        Fresco.initialize(context, getOkHttpImagePipelineConfig(context, cacheDir, deskCacheName));
        deskCachePath = cacheDir.getAbsolutePath();
        FrescoInitUtils.deskCacheName = deskCacheName;
    }


    public static ImagePipelineConfig getOkHttpImagePipelineConfig(Context context, File cacheDir, String cacheName) {
        // With a null context, no configuration is built and null is returned.
        if (context == null)
            return null;
        // The Stetho network interceptor lets requests the pipeline makes be inspected through
        // Stetho.
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
        ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient);
        configureCaches(builder, context, cacheDir, cacheName);
        configureLoggingListeners(builder);
        DefaultBitmapMemoryCacheParamsSupplier memoryCacheParamsSupplier
                = new DefaultBitmapMemoryCacheParamsSupplier(ActivityManagerUtils.getActivityManager(context));
        // Downsampling and resizing of network images reduce decoded sizes. RGB_565 uses 2 bytes
        // per pixel instead of the 4 that ARGB_8888 uses, and the memory cache limits come from
        // the activity manager's memory class.
        return builder
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier)
                .build();
    }

    public static void cleanCaches() {
        ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
    }

    public static void cleanDiskCaches() {
        ImagePipelineFactory.getInstance().getImagePipeline().clearDiskCaches();
    }

    public static void clearMemoryCaches() {
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }


    /**
     * Puts the main disk cache in cacheDir under a subfolder named cacheName, capped at
     * MAX_DISK_CACHE_SIZE bytes.
     */
    private static void configureCaches(
            ImagePipelineConfig.Builder configBuilder,
            Context context, File cacheDir, String cacheName) {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryPath(cacheDir)
                .setBaseDirectoryName(cacheName)
                .setMaxCacheSize((long) MAX_DISK_CACHE_SIZE)
                .build();
        configBuilder.setMainDiskCacheConfig(diskCacheConfig);
    }

    /**
     * The set holds only a RequestLoggingListener, which logs each pipeline request's events.
     */
    private static void configureLoggingListeners(ImagePipelineConfig.Builder configBuilder) {
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        configBuilder.setRequestListeners(requestListeners);
    }

}
