/*
 * Subscribes to the decoded-bitmap data source that loadImage starts and ignores both results and
 * failures; visible loading state comes from the drawee controller listener.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.graphics.Bitmap;

final class BitmapImageListener extends com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber {
    @Override
    protected final void onNewResultImpl(Bitmap bitmap) {
    }

    @Override
    protected final void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
    }
}
