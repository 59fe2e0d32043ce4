package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.ui.welfare.ShareCallback;
import com.sollalix.zhuishushenqi.util.ShareUtil;

/**
 * A tapped shelf book opens the share sheet; the channel picked shares the book's page, and a
 * completed share reports the task 分享书帖.
 */
final class ShareBookClickListener implements AdapterView.OnItemClickListener, ShareCallbackListener {
    private Activity activity;
    private BookReadRecord book;

    ShareBookClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        book = (BookReadRecord) parent.getItemAtPosition(position);
        new SharePostDialog(activity, this).buildDialog().show();
    }

    @Override
    public void onChannelSelected(int channel) {
        ShareUtil.share(activity, book.getTitle(), "这本书写的很好，你怎么看？",
                "http://m.bookapp.example/books/" + book.getBookId() + "?shareFrom=app", book.getFullCover(), channel,
                new ShareCallback(activity, "fl-share-book-post"));
    }
}
