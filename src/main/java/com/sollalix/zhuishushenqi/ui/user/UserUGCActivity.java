/*
 * Sets up the list page for the user's book lists and hides the empty and error views. It then
 * starts UserBookListsTask with the session token, and the task later fills adapter and may show
 * the empty text. Row taps go to BookItemClickListener.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.RecommendBookAdapter;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.BookItemClickListener;
import com.sollalix.zhuishushenqi.util.UserSession;

/** The user's book lists, opened from the mine tab's 书单 row; a list's row opens its books. */
public class UserUGCActivity extends BaseActivity {
    /**
     * Package-visible so that UserBookListsTask can set its items.
     */
    RecommendBookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setActionBarTitle("我的书单");
        // Both views start hidden; the task shows the empty text again only when it gets no lists.
        findViewById(R.id.content_empty_text).setVisibility(View.GONE);
        findViewById(R.id.content_load_error).setVisibility(View.GONE);
        adapter = new RecommendBookAdapter(getLayoutInflater());
        ListView listView = (ListView) findViewById(R.id.content_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BookItemClickListener(this));
        new UserBookListsTask(this).start(UserSession.getToken());
    }
}
