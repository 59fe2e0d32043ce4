/*
 * Timer bound to one ImageCache that runs a CacheTimerTask at once and then every 200 ms.
 */
package m.framework.ui.widget.asyncview;

import java.util.Timer;

final class CacheTimer extends Timer {
	ImageCache cache;

	public CacheTimer(ImageCache cache) {
		this.cache = cache;
		schedule(new CacheTimerTask(this), 0, 200);
	}
}
