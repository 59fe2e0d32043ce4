/*
 * Process-wide image cache created once by initialize, holding load and completed queues, five
 * worker slots and bitmaps keyed by string. Creating it makes the cache directory and starts a
 * CacheTimer that ticks every 200 ms.
 */
package m.framework.ui.widget.asyncview;

import android.graphics.Bitmap;

import java.io.File;
import java.util.Vector;
import java.util.WeakHashMap;

public final class ImageCache {

	private static ImageCache instance;

	private Vector<Object> loadQueue = new Vector<Object>();
	private Vector<Object> completedQueue = new Vector<Object>();
	private CacheThread[] cacheThreads = new CacheThread[5];
	/**
	 * Keys are held weakly, so an entry can vanish once its key string is no longer referenced
	 * elsewhere.
	 */
	private WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<String, Bitmap>();

	private File cacheDir;

	/**
	 * Only the first call takes effect; later cacheDir arguments are ignored.
	 */
	public static synchronized void initialize(String cacheDir) {
		if (instance == null) {
			instance = new ImageCache(cacheDir);
		}
	}

	private ImageCache(String cacheDir) {
		this.cacheDir = new File(cacheDir);
		if (!this.cacheDir.exists())
			this.cacheDir.mkdirs();

		new CacheTimer(this);
	}
}
