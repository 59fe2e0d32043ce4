/*
 * Static entry point that sets up Fresco through FrescoInitUtils and then reports the disk cache
 * size, clears caches and trims memory. initComicsReader has to run before the other calls,
 * because they read state that initialization sets.
 */
package com.zenririo.comicsreader.config.app;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.zenririo.comicsreader.config.fresco.FrescoInitUtils;

/**
 * 配置类
 */
public class ComicsReaderConfig {

    public static void initComicsReader(Context context) {
        initComicsReader(context, null, null);
    }

    /**
     * A null or empty cachePath falls back to the app cache directory, and a null or empty
     * deskCacheName falls back to a default folder name inside FrescoInitUtils.
     */
    public static void initComicsReader(Context context, String cachePath, String deskCacheName) {

        if (context == null) {
            throw new NullPointerException("ComicsReaderConfig.initComicsReader:context is not null");
        }

        FrescoInitUtils.initFresco(context, cachePath, deskCacheName);
    }

    public static long getDiskCacheSize() {
        return FrescoInitUtils.getDeskCacheSize();
    }

    /**
     * Any exception from the pipeline, including one thrown before initialization, is swallowed,
     * so callers get no signal.
     */
    public static void cleanCaches() {
        try {
            FrescoInitUtils.cleanCaches();
        } catch (Exception e) {
        }
    }

    public static void cleanDiskCaches() {
        try {
            FrescoInitUtils.cleanDiskCaches();
        } catch (Exception e) {
        }
    }

    public static void clearMemoryCaches(){
        try {
            FrescoInitUtils.clearMemoryCaches();
        } catch (Exception e) {
        }
    }

    /**
     * Only levels of 60 or higher clear the decoded-image memory caches; lower levels do nothing.
     */
    public static void TrimMemory(int level) {
        if (level >= 60) {
            try {
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            } catch (Exception e) {
            }
        }
    }
}
