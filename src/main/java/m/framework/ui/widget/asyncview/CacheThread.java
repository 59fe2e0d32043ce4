/*
 * Thread holding an ImageCache reference whose interrupt discards any Throwable thrown by
 * Thread.interrupt.
 */
package m.framework.ui.widget.asyncview;

final class CacheThread extends Thread {
	private ImageCache cache;

	@Override
	public final void run() {
		ImageCache cache = this.cache;
	}

	@Override
	public final void interrupt() {
		try {
			super.interrupt();
		} catch (Throwable t) {
		}
	}
}
