/*
 * Callback for one page of an album's track list. Each page is appended to the fragment's tracks,
 * and the next page is requested until the expected total is reached. The whole list then goes to
 * onTracksLoaded.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.List;

/** A page of the album's tracks arrived: the next page is asked for until all are in. */
final class TrackListCallback implements IDataCallBack {
    private final AudioReaderBookPlayFragment fragment;
    /**
     * The track count the album reports; paging stops once this many tracks are held.
     */
    private final int total;
    private final int albumId;
    private final boolean ascending;

    TrackListCallback(AudioReaderBookPlayFragment fragment, int total, int albumId, boolean ascending) {
        this.fragment = fragment;
        this.total = total;
        this.albumId = albumId;
        this.ascending = ascending;
    }

    @Override
    public void onSuccess(Object result) {
        List<Track> page = ((TrackList) result).getTracks();
        fragment.tracks.addAll(page);
        // An empty page also ends paging, so a total larger than what the server returns cannot
        // loop. For example, with pages of 20 and a total of 45, three requests are made.
        if (fragment.tracks.size() < total && !page.isEmpty()) {
            fragment.page++;
            fragment.requestTracks(albumId, ascending, total);
        } else {
            fragment.onTracksLoaded(fragment.tracks);
        }
    }

    @Override
    public void onError(int code, String message) {
        // A failed page ends paging without calling onTracksLoaded; tracks already added stay in
        // the list.
        if (fragment.getActivity() != null) {
            ToastUtil.show(fragment.getActivity(), "加载失败，请检查网络或稍后再试");
        }
    }
}
