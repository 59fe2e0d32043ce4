package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/** A post's text editor that holds pictures as tags {{type:image,url:…}}, each shown as its picture. */
public class PictureEditText extends EditText {

    public PictureEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inserts the picture at the cursor, followed by a new line. */
    public void insertPicture(Bitmap bitmap, String url) {
        SpannableString tag = new SpannableString("{{type:image,url:" + url + "}}");
        tag.setSpan(new ImageSpan(getContext(), bitmap), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getText().insert(Math.max(getSelectionStart(), 0), TextUtils.concat(tag, "\n"));
    }
}
