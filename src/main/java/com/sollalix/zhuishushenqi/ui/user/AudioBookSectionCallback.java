package com.sollalix.zhuishushenqi.ui.user;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.List;

/** One section's albums arrived: they fill the rows under its section row. */
final class AudioBookSectionCallback implements IDataCallBack {
    private final AudioBookListFragment fragment;
    private final int section;

    AudioBookSectionCallback(AudioBookListFragment fragment, int section) {
        this.fragment = fragment;
        this.section = section;
    }

    @Override
    public void onSuccess(Object result) {
        List<Album> found = ((AlbumList) result).getAlbums();
        int first = section * (AudioBookListFragment.SECTION_SIZE + 1) + 1;
        for (int i = 0; i < AudioBookListFragment.SECTION_SIZE; i++) {
            fragment.albums.set(first + i, i < found.size() ? found.get(i) : null);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String message) {
        // The tags came moments before; the section rows stay and still open the whole list.
    }
}
