/*
 * Writes a loaded Bitmap as a JPEG at quality 80 to the file path given at construction; the owner
 * session is accepted but not kept.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.graphics.Bitmap;

import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class BitmapSaveCallback implements ImageLoadCallback {

	private String path;

	BitmapSaveCallback(EpubBookSession owner, String path) {
		super();
		this.path = path;
	}

	@Override
	public final void onSuccess(Object response) {
		// Any exception, including a failed Bitmap cast or an unwritable path, is caught and
		// ignored, so a failed save ends quietly.
		try {
			if (response != null) {
				Bitmap bitmap = (Bitmap) response;
				if ((bitmap != null) && (this.path != null)) {
					File localFile = new File(this.path);
					BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(localFile));
					try {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
						os.flush();
					} finally {
						os.close();
					}
				}
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public final void onFailure(Object response) {
	}

}
