/*
 * Callback for AudioReaderBookPlayFragment's album request. The first album in the answer becomes
 * an AlbumSerialized kept on the fragment, its title is shown and the track requests begin.
 * Failures show a toast and disable the controls.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import com.sollalix.zhuishushenqi.model.AlbumSerialized;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.List;

/** The album arrived: its title shows and its tracks are asked for, in order. */
final class AlbumBatchCallback implements IDataCallBack {
    private final AudioReaderBookPlayFragment fragment;

    AlbumBatchCallback(AudioReaderBookPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        List<Album> albums = ((AlbumList) result).getAlbums();
        // An empty album list counts as an error, so the same toast and disabling apply.
        if (albums.isEmpty()) {
            onError(0, "no album");
            return;
        }
        Album album = albums.get(0);
        fragment.album = new AlbumSerialized(album.getId(), album.getAlbumTitle(), album.getLastTrackTitle(),
                album.getCoverUrlSmall(), album.getAlbumTags(), album.getUpdatedAt());
        fragment.showAlbumTitle(fragment.album);
        // The id and track count are narrowed to int. Ascending order is requested, and the count
        // tells TrackListCallback when to stop paging.
        fragment.requestTracks((int) album.getId(), true, (int) album.getIncludeTrackCount());
    }

    @Override
    public void onError(int code, String message) {
        // Skipped once the fragment is detached, since the toast needs its activity.
        if (fragment.getActivity() != null) {
            ToastUtil.show(fragment.getActivity(), "加载失败，请检查网络或稍后再试");
            fragment.setControlsEnabled(false);
        }
    }
}
