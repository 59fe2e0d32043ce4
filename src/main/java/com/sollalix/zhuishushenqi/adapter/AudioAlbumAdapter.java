package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

/** Audiobook albums: cover, title and intro; a missing album leaves its row blank. */
public class AudioAlbumAdapter extends ItemViewAdapter {

    public AudioAlbumAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_audio_album);
    }

    public void setData(List<Album> albums) {
        setItems(albums);
    }

    @Override
    protected void bindData(int position, Object item) {
        Album album = (Album) item;
        getItemView(0, CoverView.class).setImageUrl(album == null ? null : album.getCoverUrlSmall(), R.drawable.cover_default);
        setGone(0, album == null);
        setText(1, album == null ? "" : album.getAlbumTitle());
        setText(2, album == null ? "" : album.getAlbumIntro());
    }

    @Override
    protected int[] getViewIds() {
        return new int[] { R.id.iv_audio_album_cover, R.id.tv_audio_album_title, R.id.tv_audio_album_intro };
    }
}
