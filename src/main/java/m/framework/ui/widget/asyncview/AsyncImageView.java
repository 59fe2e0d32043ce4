/*
 * ImageView that shows a bitmap delivered in a message. Each constructor runs initCache, which
 * picks one cache directory shared by every instance, hands it to the ImageCache singleton and
 * installs the default listener. handleMessage then shows the bitmap from a what-1 message or
 * clears the image.
 */
package m.framework.ui.widget.asyncview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.util.Random;

import m.framework.utils.AppInfo;

public class AsyncImageView extends ImageView implements Handler.Callback {
	private static final Random random = new Random();

	/**
	 * Static, so the directory is chosen once by the first view created and reused by later views.
	 */
	private static String cacheDir = null;

	private OnImageGotListener listener;

	public AsyncImageView(Context context) {
		super(context);
		initCache();
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCache();
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCache();
	}

	private void initCache() {
		AppInfo.initHandler();
		// 如果没有设置，默认缓存地址
		if (TextUtils.isEmpty(cacheDir)) {
			Context context = getContext();
			String path = context.getFilesDir().getAbsolutePath()
					+ "/mFramework/cache/";
			AppInfo appinfo = new AppInfo(context);
			// When external storage is mounted, it replaces the internal files path and adds the
			// package name, so each app keeps a separate folder.
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/mFramework/"
						+ appinfo.getPackageName() + "/cache/";
			}

			if (!TextUtils.isEmpty("images")) {
				path = path + "images" + "/";
			}
			// mkdir creates only the last folder here; ImageCache later calls mkdirs on the same
			// path.
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdir();
			}
			cacheDir = path;
		}
		ImageCache.initialize(cacheDir);
		setOnImageGotListener(DefaultImageListener.INSTANCE);
	}

	public void setOnImageGotListener(OnImageGotListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			// The payload is a two-element array, with the url first and the bitmap second.
			Object url = ((Object[]) msg.obj)[0];
			Object bitmap = ((Object[]) msg.obj)[1];

			if (bitmap != null && url != null) {

				setImageBitmap((Bitmap) bitmap);
			} else {
				// Resource id 0 clears the image when either part is missing.
				setImageResource(0);
			}
		}
		// Returning false lets the Handler run its own handleMessage after this one.
		return false;
	}

}
