/*
 * Lays out one audiobook kind as a flat list in which positions 0, 4 and 8 are section headers and
 * the three positions after each header are album rows drawn by the inherited album adapter. The
 * list given to setData belongs to the fragment and holds null at header positions. Header text
 * comes from the fragment's SORTS, and positions are split using the fragment's SECTION_SIZE.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.AudioAlbumAdapter;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

/** A kind's sections: type 0 is a section row ("最新 更多"), type 1 an album row. */
final class AudioBookListAdapter extends AudioAlbumAdapter {
    private final LayoutInflater inflater;

    AudioBookListAdapter(LayoutInflater inflater, List<Album> albums) {
        super(inflater);
        this.inflater = inflater;
        setData(albums);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep header views and album views in separate recycle pools.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With SECTION_SIZE 3 the cycle is 4. Positions 0, 4 and 8 give 0 (header), and position 5
        // gives 5 % 4 = 1 (album).
        return position % (AudioBookListFragment.SECTION_SIZE + 1) == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            return super.getView(position, convertView, parent);
        }
        // Because of the two view types, a convertView reaching this branch was made for a header,
        // so the cast to TextView holds.
        TextView row = (TextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.list_item_audio_section, parent, false));
        // Position 8 divided by 4 is section 2, so that header shows the third sort name followed
        // by the "更多" suffix.
        row.setText(AudioBookListFragment.SORTS[position / (AudioBookListFragment.SECTION_SIZE + 1)] + "  更多 >");
        return row;
    }
}
