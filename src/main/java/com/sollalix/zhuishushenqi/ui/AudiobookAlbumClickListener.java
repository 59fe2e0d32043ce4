/*
 * Turns a tap on a row of AudiobookCategoryListActivity's album list into the start of
 * AudioReaderBookPlayActivity, passing the tapped album's id, tags and small cover URL as intent
 * extras.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.ui.audioreader.AudioReaderBookPlayActivity;
import com.ximalaya.ting.android.opensdk.model.album.Album;

/** A tap on an album opens the player with it, as the kinds' lists do. */
final class AudiobookAlbumClickListener implements AdapterView.OnItemClickListener {
    private final AudiobookCategoryListActivity activity;

    AudiobookAlbumClickListener(AudiobookCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes albumList directly, so this relies on the list's rows matching
        // albumList one for one.
        Album album = activity.albumList.get(position);
        Intent intent = new Intent(activity, AudioReaderBookPlayActivity.class);
        // String concatenation sends the numeric id as a String extra rather than a long.
        intent.putExtra("album_id", "" + album.getId());
        intent.putExtra("album_tag", album.getAlbumTags());
        intent.putExtra("url_middle", album.getCoverUrlSmall());
        activity.startActivity(intent);
    }
}
