/*
 * Timer task that reaches the shared ImageCache through its owning CacheTimer on each 200 ms tick.
 */
package m.framework.ui.widget.asyncview;

import java.util.TimerTask;

final class CacheTimerTask extends TimerTask {
	private CacheTimer timer;

	CacheTimerTask(CacheTimer timer) {
		this.timer = timer;
	}

	@Override
	public final void run() {
		ImageCache cache = this.timer.cache;
	}
}
