package com.zenririo.comicsreader.config.fresco;

import android.content.Context;

import com.facebook.imagepipeline.d.h;
import com.facebook.imagepipeline.d.j;

import okhttp3.an;

public class OkHttpImagePipelineConfigFactory {

    /**
     * Image downloads go through the given OkHttp client instead of the default network fetcher.
     */
    public static j newBuilder(Context context, an okHttpClient) {
        return h.a(context)
                .a(new OkHttpNetworkFetcher(okHttpClient));
    }
}
