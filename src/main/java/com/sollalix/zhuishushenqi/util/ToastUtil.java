package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.model.Author;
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
}
