/*
 * Builds the bookshelf page and keeps it current: onResume and a successful sync both call
 * reloadShelf, which refills the adapter from ShelfAdManager and stops the pull-to-refresh
 * spinner. When a token is present, a sync is queued once the view is built. Tapping a book row
 * starts ShelfBookOpenTask. While its view is created, the fragment also takes over the activity's
 * header buttons.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.HomeShelfAdapter;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.util.shelf.ShelfAdManager;

/**
 * The bookshelf: the books kept on this device (db.BookReadRecord), with the shelf ads placed
 * between them; pull to refresh, the invite red packet, and the sync with the account.
 */
public class HomeShelfFragment extends HomeFragment {

    /** The token the shelf is synced under, read when the sync runs. */
    String syncParam;
    View redPacketView;
    View redPacketEntry;
    private View emptyView;
    private PullToRefreshListView listView;
    private HomeShelfAdapter adapter;
    private ShelfAdManager adManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_shelf, container, false);
        redPacketView = view.findViewById(R.id.shelf_red_packet);
        redPacketEntry = view.findViewById(R.id.shelf_red_packet_entry);
        redPacketEntry.setOnClickListener(v -> DialogUtil.showHongBaoDialog(getActivity()));
        emptyView = view.findViewById(R.id.shelf_empty);
        listView = (PullToRefreshListView) view.findViewById(R.id.shelf_list);
        adapter = new HomeShelfAdapter(getActivity());
        adManager = new ShelfAdManager(getActivity());
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new ShelfRefreshListener(this));
        listView.getRefreshableView().setOnItemClickListener(this::openBook);
        // These two buttons belong to HomeActivity's header, not to this layout, so their
        // listeners are set again each time this view is created.
        getActivity().findViewById(R.id.home_right_button).setOnClickListener(new ShelfClickListener(this));
        getActivity().findViewById(R.id.home_left_button).setOnClickListener(new TaskCenterOpener(this));
        if (hasRedPacket()) {
            showRedPacket();
        }
        // The token is captured here for the sync. Posting through a Handler means the sync starts
        // only after onCreateView has returned.
        syncParam = UserSession.getToken();
        if (syncParam != null) {
            new Handler().post(new ShelfSyncRunnable(this));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page becomes visible again, so the list is rebuilt without a pull.
        reloadShelf(this);
    }

    /** A book row opens the book in the reader its type names. */
    private void openBook(AdapterView<?> parent, View row, int position, long id) {
        BookShelf book = (BookShelf) parent.getItemAtPosition(position);
        // Null items and rows of any type other than 0 are ignored, so only type-0 rows start a
        // load.
        if (book != null && book.getType() == 0) {
            new ShelfBookOpenTask(this).start(book.getBookId());
        }
    }

    /** An invite red packet waits to be opened. */
    boolean hasRedPacket() {
        // Reads the same preference HomeActivity checks before binding a promoter; an empty value
        // means there is no packet.
        return !PreferenceUtil.getString(getActivity(), "invite_hongbao_id", "").isEmpty();
    }

    void showRedPacket() {
        redPacketView.setVisibility(View.VISIBLE);
        redPacketEntry.setVisibility(View.VISIBLE);
    }

    /** The empty-shelf hint shows while no book is on the shelf. */
    static void refreshShelfState(HomeShelfFragment fragment) {
        // The count comes from adManager, not from the adapter's row count.
        fragment.emptyView.setVisibility(fragment.adManager.getShelfCount() == 0 ? View.VISIBLE : View.GONE);
    }

    static void reloadShelf(HomeShelfFragment fragment) {
        // A sync or another callback can arrive after the fragment has left its activity; in that
        // case nothing is touched.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.adapter.clear();
        // The static needsRefresh flag is passed in and then cleared right after, so only the
        // first reload after it is set sees true.
        fragment.adapter.addAll(fragment.adManager.loadShelf(HomeShelfAdapter.needsRefresh));
        HomeShelfAdapter.needsRefresh = false;
        refreshShelfState(fragment);
        // Called on every reload, including from onResume, so the spinner stops whether or not a
        // pull started it.
        fragment.listView.onRefreshComplete();
    }

    @Override
    public final String getPageKey() {
        return "home_shelf";
    }
}
