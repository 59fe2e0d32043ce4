package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * An ImageView that loads its picture from a URL with Universal Image Loader, showing a default
 * picture until then and when the address is empty or fails.
 */
public class SmartImageView extends ImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, int defaultRes) {
        ImageLoader loader = imageLoader(getContext());
        loader.cancelDisplayTask(this);
        setImageResource(defaultRes);
        if (url == null || url.trim().length() == 0) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(createDisplayer())
                .build();
        loader.displayImage(url, this, options);
    }

    /** How the loaded picture is put on the view; subclasses change its shape. */
    protected BitmapDisplayer createDisplayer() {
        return new SimpleBitmapDisplayer();
    }

    /** The shared loader, given a default configuration the first time if nobody set one up. */
    public static ImageLoader imageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        synchronized (SmartImageView.class) {
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
            }
        }
        return loader;
    }
}
