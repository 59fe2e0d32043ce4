package com.sollalix.zhuishushenqi;

import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;
import com.zenririo.comicsreader.config.fresco.FrescoInitUtils;
import com.zenririo.comicsreader.config.fresco.OkHttpImagePipelineConfigFactory;

import okhttp3.OkHttpClient;

/**
 * The host's application (Robolectric uses "Test" + the manifest's application class). Fresco's
 * native parts cannot load on this JVM: SoLoader finds no native-library folder, and
 * NativeMemoryChunk.nativeAllocate (libimagepipeline) is missing when a downloaded image is
 * stored. So SoLoader runs in its test mode, and after the app's own Fresco set-up the image
 * pipeline is set up again the same way but with Java heap buffers instead of native memory.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(this, new OkHttpClient())
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this)
                        .setBaseDirectoryPath(new java.io.File(FrescoInitUtils.deskCachePath))
                        .setBaseDirectoryName(FrescoInitUtils.deskCacheName).build());
        builder.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(this, builder.build());
    }
}
