/*
 * Gives a decoded-bitmap fetch a subscriber that does nothing: both the success and failure
 * callbacks are empty, so loadPagerImage's subscription consumes the result with no effect.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

final class EmptyImageSubscriber extends BaseBitmapDataSubscriber {

	EmptyImageSubscriber(ReaderPagerAdapter adapter) {
	}

	@Override
	protected final void onNewResultImpl(Bitmap bitmap) {
	}

	@Override
	protected final void onFailureImpl(
			DataSource<CloseableReference<CloseableImage>> dataSource) {

	}
}
