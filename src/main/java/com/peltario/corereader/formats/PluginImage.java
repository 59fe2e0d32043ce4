/*
 * Image proxy for a cover that an external plugin supplies later: the real image stays null until
 * setRealImage stores one; its id is the file path and its URI is that path prefixed with cover:.
 */
package com.peltario.corereader.formats;

import com.peltario.zlibrary.core.filesystem.ZLFile;
import com.peltario.zlibrary.core.image.ZLImage;
import com.peltario.zlibrary.core.image.ZLImageProxy;

public final class PluginImage extends ZLImageProxy {
	public final ZLFile File;
	public final ExternalFormatPlugin Plugin;

	private volatile ZLImage myImage;

	PluginImage(ZLFile file, ExternalFormatPlugin plugin) {
		File = file;
		Plugin = plugin;
	}

	@Override
	public final String getId() {
		return File.getPath();
	}
	
	@Override
	public final ZLImageProxy.SourceType sourceType() {
		return ZLImageProxy.SourceType.SERVICE;
	}

	@Override
	public final ZLImage getRealImage() {
		return myImage;
	}
	
	@Override
	public final String getURI() {
		return "cover:" + File.getPath();
	}

	/**
	 * Only the first non-null image is kept, because setSynchronized marks the proxy and later
	 * calls then skip; null is ignored and leaves it unsynchronized.
	 */
	public final synchronized void setRealImage(ZLImage image) {
		if ((image != null) && !isSynchronized()) {
			myImage = image;
			setSynchronized();
		}
	}
}
