/*
 * Lists every book record on the shelf and shares the tapped one through ShareBookClickListener.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;

import java.util.List;

/** Sharing a book post: opened from the welfare task 分享书帖. Lists the shelf's books; a tap shares one. */
public class ShareBookTopicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setActionBarTitle("分享书帖");
        // Loaded synchronously during creation, so the spinner and error view are hidden at once.
        // Only the empty text depends on the result.
        List<BookReadRecord> books = BookReadRecord.getAll();
        findViewById(R.id.content_loading_pb).setVisibility(View.GONE);
        findViewById(R.id.content_load_error).setVisibility(View.GONE);
        findViewById(R.id.content_empty_text).setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        // Each row shows the record's cover, title and author.
        ShelfBookAdapter adapter = new ShelfBookAdapter(getLayoutInflater());
        adapter.setItems(books);
        ListView listView = (ListView) findViewById(R.id.content_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShareBookClickListener(this));
    }
}
