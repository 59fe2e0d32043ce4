package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryDb;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

import java.util.List;

/**
 * The books opened for reading, the latest first: a tap opens the book's detail, a long press
 * deletes a row, the action-bar action clears them all.
 */
public class ReadHistoryActivity extends BaseActivity {
    Context context;
    List<ReadHistoryInfo> histories;
    ReadHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_history);
        initActionBar(getString(R.string.read_history_title), getString(R.string.read_history_clear),
                new ReadHistoryCallback(this));
        context = this;
        histories = ReadHistoryDb.getAll();
        historyAdapter = new ReadHistoryAdapter(getLayoutInflater());
        historyAdapter.setItems(histories);
        ListView list = (ListView) findViewById(R.id.read_history_list);
        list.setEmptyView(findViewById(R.id.read_history_empty));
        list.setAdapter(historyAdapter);
        list.setOnItemClickListener(new ReadHistoryItemClickListener(this));
        list.setOnItemLongClickListener(new ReadHistoryItemLongClickListener(this));
    }

    /** Deletes every row. */
    static void clearHistory(ReadHistoryActivity activity) {
        ReadHistoryDb.init();
        DatabaseManager.getInstance().delete("ReadHistoryInfo", null, null);
        activity.histories.clear();
        activity.historyAdapter.notifyDataSetChanged();
    }

    /** Slides the row out; the row is deleted when the animation ends. */
    static void deleteRow(ReadHistoryActivity activity, View view, ReadHistoryInfo item, int position) {
        // A single animation, not a set: a set tells its listener of the end before it counts as
        // ended, so the listener's own cancel() would report the end a second time.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new ReadHistoryDeleteAnimationListener(activity, item, position));
        view.startAnimation(animation);
    }
}
