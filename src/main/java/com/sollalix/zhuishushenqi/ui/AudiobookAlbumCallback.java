/*
 * Handles the result of one paged album request for AudiobookCategoryListActivity and writes the
 * outcome straight into the activity's fields. On success it appends the new albums to
 * activity.albumList and hands the whole list to the adapter. It then keeps or removes the
 * last-item listener that triggers the next page. An empty page shows the empty view on a refresh,
 * or stops further loading otherwise. Both success and error mark the request done and recompute
 * canRefresh.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.List;

final class AudiobookAlbumCallback implements IDataCallBack {
    private AudiobookCategoryListActivity activity;
    /**
     * True when this request reloads the list from its start. It chooses the empty or error view
     * over detaching the listener or showing a toast.
     */
    private boolean isRefresh;

    AudiobookAlbumCallback(AudiobookCategoryListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onSuccess(Object result) {
        AlbumList albumList = (AlbumList) result;
        try {
            this.activity.loadingView.setVisibility(View.GONE);
            int totalPage = albumList.getTotalPage();
            List<Album> albums = albumList.getAlbums();
            if (albums.size() > 0) {
                // currentPage is compared before it advances. Example: with currentPage 3 and
                // totalPage 3 this is the last page; with 2 of 3 it is not.
                this.activity.isLastPage = (this.activity.currentPage >= totalPage);
                this.activity.hideEmptyView();
                // Appends rather than replaces, so pages accumulate, and the adapter receives the
                // full accumulated list each time.
                this.activity.albumList.addAll(albums);
                this.activity.adapter.setData(this.activity.albumList);
                // Keeps paging unless stopsAtLastPage holds and this is the last page. currentPage
                // advances only when another page will be requested.
                if ((!AudiobookCategoryListActivity.stopsAtLastPage(this.activity)) || (!this.activity.isLastPage)) {
                    this.activity.listView.setOnLastItemListener(this.activity.onLastItemListener);
                    this.activity.currentPage++;
                } else {
                    this.activity.listView.setOnLastItemListener(null);
                }
            } else if (AudiobookCategoryListActivity.isAlive(this.activity)) {
                if (this.isRefresh) {
                    this.activity.showEmptyView();
                } else {
                    this.activity.listView.setOnLastItemListener(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the next request is never blocked.
            AudiobookCategoryListActivity.setRequestDone(this.activity, true);
            // Refresh is allowed again only if the activity enables it and is still alive.
            this.activity.canRefresh = ((this.activity.refreshEnabled) && (AudiobookCategoryListActivity.isAlive(this.activity)));
        }
    }

    @Override
    public final void onError(int code, String message) {
        // Views are touched only while the activity is alive; the request flag below is reset
        // either way.
        if (AudiobookCategoryListActivity.isAlive(this.activity)) {
            this.activity.loadingView.setVisibility(View.GONE);
            if (this.isRefresh) {
                this.activity.showErrorView();
            } else {
                ToastUtil.show(this.activity, "加载失败，请检查网络或稍后再试");
            }
        }
        AudiobookCategoryListActivity.setRequestDone(this.activity, true);
        this.activity.canRefresh = ((this.activity.refreshEnabled) && (AudiobookCategoryListActivity.isAlive(this.activity)));
    }
}
