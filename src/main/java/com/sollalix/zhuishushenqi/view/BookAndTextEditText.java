package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.model.AddBookItem;

/**
 * An answer editor that holds books as cards. A book is the text
 * {{type:book,id:…,title:…,author:…,cover:…,latelyFollower:…,wordCount:…,retentionRatio:…}}, in that
 * order and without spaces (the answer's edit mode reads it back so), shown as its card picture.
 */
public class BookAndTextEditText extends EditText {

    public BookAndTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the book's card at the cursor, on a line of its own, and the cursor after it. */
    public void insertBook(Bitmap card, AddBookItem book) {
        String tag = "{{type:book,id:" + book.getBookId() + ",title:" + book.getTitle() + ",author:" + book.getAuthor()
                + ",cover:" + book.getCover() + ",latelyFollower:" + book.getLateFollower() + ",wordCount:" + book.getWordCount()
                + ",retentionRatio:" + book.getRetentionRatio() + "}}";
        SpannableString span = new SpannableString(tag);
        span.setSpan(new ImageSpan(getContext(), card), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable text = getText();
        int start = Math.max(getSelectionStart(), 0);
        if (start > 0 && text.charAt(start - 1) != '\n') {
            text.insert(start++, "\n");
        }
        text.insert(start, span);
        text.insert(start + tag.length(), "\n");
        setSelection(start + tag.length() + 1);
    }
}
