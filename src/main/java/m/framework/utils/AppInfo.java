/*
 * Wraps the application context for package lookup and lazily creates one static Handler whose
 * messages go through HandlerCallback.
 */
package m.framework.utils;

import android.content.Context;
import android.os.Handler;

public class AppInfo {

	private Context context;
	private static Handler handler;

	public AppInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	public final String getPackageName() {
		return this.context.getPackageName();
	}

	/**
	 * The Handler binds to the calling thread's Looper, so the first call must come from a thread
	 * that has one.
	 */
	public static void initHandler() {
		if (AppInfo.handler == null)
			AppInfo.handler = new Handler(new HandlerCallback());
	}
}
