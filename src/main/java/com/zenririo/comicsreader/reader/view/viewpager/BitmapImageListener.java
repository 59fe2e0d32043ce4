package com.zenririo.comicsreader.reader.view.viewpager;

import android.graphics.Bitmap;

/**
 * Both callbacks do nothing, so the subscribed data source's result is not used.
 */
final class BitmapImageListener extends com.facebook.imagepipeline.e.c {
    @Override
    protected final void onNewResultImpl(Bitmap bitmap) {
    }

    @Override
    protected final void onFailureImpl(com.facebook.datasource.d<com.facebook.common.references.a_2<com.facebook.imagepipeline.g.b>> dataSource) {
    }
}
