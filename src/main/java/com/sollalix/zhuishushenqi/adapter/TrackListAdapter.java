/*
 * Binds an album's tracks into rows showing the title and a formatted duration. The title of the
 * row at currentIndex is coloured as playing, and every other title uses the normal colour.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;
import com.sollalix.zhuishushenqi.util.audio.PlaybackUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

/** An album's tracks in the chapter sheet, the playing one highlighted. */
public final class TrackListAdapter extends ItemViewAdapter {
    private final Context context;
    /**
     * -1 matches no position, so no track is highlighted until setCurrentIndex is called.
     */
    private int currentIndex = -1;

    public TrackListAdapter(Context context, List<Track> tracks) {
        super(LayoutInflater.from(context), R.layout.list_item_audio_track);
        this.context = context;
        setItems(tracks);
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        // Rebinding every row moves the highlight, since the colour is chosen only in bindData.
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(int position, Object item) {
        Track track = (Track) item;
        setText(0, track.getTrackTitle());
        // The duration is taken as seconds and multiplied by a long, so no int overflow occurs;
        // for example 95 becomes 95000 ms before formatting.
        setText(1, PlaybackUtil.formatTime(track.getDuration() * 1000L));
        // The colour is set on every bind, not only for the playing row, so a recycled row loses
        // an old highlight.
        getItemView(0, TextView.class).setTextColor(context.getResources().getColor(
                position == currentIndex ? R.color.audio_playing : R.color.list_item_title));
    }

    @Override
    protected int[] getViewIds() {
        return new int[] { R.id.tv_audio_track_title, R.id.tv_audio_track_duration };
    }
}
