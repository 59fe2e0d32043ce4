package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.model.Author;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;

public final class ToastUtil {

    /** Where the book being added to the shelf came from ("launch", "fl-share-book-post"). */
    public static String currentSource;

    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    /** Opens a user's page: the user id and nickname go in the extras "USER_ID" and "USER_NAME". */
    public static Intent getUserIntent(Context context, Author author) {
        Intent intent = OtherUserActivity.createIntent(context);
        intent.putExtra("USER_ID", author.get_id());
        intent.putExtra("USER_NAME", author.getNickname());
        return intent;
    }

    // audiobooks
    /** Loads the picture at the address and hands the Bitmap to the callback, or fails it. */
    public static void loadImage(String url, ImageLoadCallback callback) {
        SmartImageView.imageLoader(MyApplication.getInstance()).loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onSuccess(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.onFailure(null);
            }
        });
    }

    /** A blurred copy: shrunk by the radius, then smoothed back to the full size. */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / radius),
                Math.max(1, bitmap.getHeight() / radius), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    // EPUB reader
    /** An analytics event without parameters. */
    public static void trackEvent(String eventId) {
        com.umeng.a.b.a(com.sollalix.zhuishushenqi.MyApplication.getInstance(), eventId);
    }
}
