/*
 * Loads the albums of one tag, kind and sort order from the open SDK's CommonRequest.getAlbumList,
 * PAGE_SIZE at a time, into albumList, which AudioAlbumAdapter shows. onCreate reads the three
 * extras and calls refresh, which empties the list and asks for page 1. AudiobookAlbumCallback
 * gets each answer, and its isRefresh flag tells a first page from a later one.
 * AudiobookLoadMoreListener asks for further pages, the error view's AudiobookRetryClickListener
 * calls refresh, and AudiobookAlbumClickListener opens a tapped album. These helper classes share
 * the list, the page number and the flags through package access and the static helpers at the
 * end.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.AudioAlbumAdapter;
import com.sollalix.zhuishushenqi.widget.OnRetryListener;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All albums of one tag of a kind, in the order its row chose (最新, 最热 or 经典), a page at a time as the
 * last row comes into view. A tap on an album opens the player.
 */
public class AudiobookCategoryListActivity extends BaseActivity {
    /**
     * Sent as the request's "count" param next to the "page" param.
     */
    private static final int PAGE_SIZE = 10;

    View loadingView;
    private View emptyView;
    private View errorView;
    ScrollLoadListView listView;
    AudioAlbumAdapter adapter;
    List<Album> albumList = new ArrayList<>();
    /**
     * refresh takes this off the list view while page 1 loads; holding it in a field keeps it at
     * hand for setting back.
     */
    OnRetryListener onLastItemListener = new AudiobookLoadMoreListener(this);
    /**
     * Starts at 1 and refresh sets it back to 1; requestAlbums sends it as the "page" param.
     */
    int currentPage = 1;
    boolean isLastPage;
    boolean canRefresh = true;
    boolean refreshEnabled = true;
    /**
     * False from the moment a request goes out; while it is false requestAlbums does nothing, so a
     * scroll and a retry cannot send two requests at once.
     */
    private boolean requestDone = true;
    private String tagName;
    private String kind;
    private String sortBy;

    /**
     * Of these five extras, onCreate reads only tag_name, kind and sort_by.
     */
    public static Intent createIntent(Context context, String tagName, boolean checked, boolean selectedKind, String kind,
            String sortBy) {
        return new Intent(context, AudiobookCategoryListActivity.class).putExtra("tag_name", tagName)
                .putExtra("checked", checked).putExtra("selected_kind", selectedKind).putExtra("kind", kind)
                .putExtra("sort_by", sortBy);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiobook_category_list);
        tagName = getIntent().getStringExtra("tag_name");
        kind = getIntent().getStringExtra("kind");
        sortBy = getIntent().getStringExtra("sort_by");
        setActionBarTitle(tagName + " · " + sortBy);
        loadingView = findViewById(R.id.pb_audio_loading);
        emptyView = findViewById(R.id.tv_audio_empty);
        errorView = findViewById(R.id.tv_audio_error);
        errorView.setOnClickListener(new AudiobookRetryClickListener(this));
        listView = (ScrollLoadListView) findViewById(R.id.audio_album_list);
        adapter = new AudioAlbumAdapter(getLayoutInflater());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AudiobookAlbumClickListener(this));
        // canRefresh starts true, so this first call goes through and page 1 loads at once.
        refresh();
    }

    /** Loads the first page again; ignored while a first page is loading. */
    final void refresh() {
        if (!canRefresh) {
            return;
        }
        canRefresh = false;
        currentPage = 1;
        // The emptied list is handed to the adapter so the old albums vanish before the new page
        // arrives.
        albumList.clear();
        adapter.setData(albumList);
        // With the last-item listener off, scrolling to the bottom of the emptied list cannot ask
        // for page 2 before page 1 is in.
        listView.setOnLastItemListener(null);
        hideEmptyView();
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        requestAlbums(true);
    }

    /** Asks for the page currentPage, unless a request is still out. */
    final void requestAlbums(boolean isRefresh) {
        if (!requestDone) {
            return;
        }
        requestDone = false;
        // The params name the tag, kind, order and page window; for example, currentPage 2 sends
        // page "2" and count "10".
        Map<String, String> params = new HashMap<>();
        params.put("tag_name", tagName);
        params.put("kind", kind);
        params.put("sort_by", sortBy);
        params.put("page", "" + currentPage);
        params.put("count", "" + PAGE_SIZE);
        CommonRequest.getAlbumList(params, new AudiobookAlbumCallback(this, isRefresh));
    }

    final void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    final void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    /** Paging ends at the server's last page, not at the first empty one. */
    static boolean stopsAtLastPage(AudiobookCategoryListActivity activity) {
        return true;
    }

    /**
     * True until finish has been called on the activity.
     */
    static boolean isAlive(AudiobookCategoryListActivity activity) {
        return !activity.isFinishing();
    }

    /**
     * The only way for the package's other classes to set the private requestDone, which
     * requestAlbums needs back at true before it sends again.
     */
    static void setRequestDone(AudiobookCategoryListActivity activity, boolean done) {
        activity.requestDone = done;
    }
}
