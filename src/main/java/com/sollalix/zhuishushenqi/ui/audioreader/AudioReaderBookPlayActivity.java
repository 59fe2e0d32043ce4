/*
 * Player screen for an audiobook album. It reads the album id, tag and cover URL from the intent
 * and puts the player pages in a ViewPager. It also loads the cover for the background through
 * ActivityCoverCallback and listens on the event bus for audio records to save. The bus
 * registration made in onCreate is undone in onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.event.AudioRecordEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The audiobook player: page 0 plays the album (extras album_id, album_tag, url_middle), page 1
 * lists the listening history. The blurred cover fills the background.
 */
public class AudioReaderBookPlayActivity extends BaseActivity {
    String bookId;
    String sourceTag;
    String coverUrl;
    /** 1 opens the album without (re)starting playback. */
    int openType;
    /**
     * Pages of the pager. PlayerPageChangeListener casts index 1 to
     * AudioReaderHistroyListFragment, so the page order must be kept.
     */
    List<Fragment> fragments = new ArrayList<>();
    ImageView backgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_reader_book_play);
        bookId = getIntent().getStringExtra("album_id");
        sourceTag = getIntent().getStringExtra("album_tag");
        coverUrl = getIntent().getStringExtra("url_middle");
        backgroundView = (ImageView) findViewById(R.id.iv_audio_play_background);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_audio_play);
        pager.setAdapter(new PlayerPagerAdapter(this, getSupportFragmentManager()));
        pager.addOnPageChangeListener(new PlayerPageChangeListener(this));
        // The cover from the url_middle extra is fetched by ToastUtil.loadImage and handed to
        // ActivityCoverCallback.
        ToastUtil.loadImage(coverUrl, new ActivityCoverCallback(this));
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Replaces any background picture with the plain player colour resource.
     */
    final void resetBackground() {
        backgroundView.setImageResource(R.color.audio_player_background);
    }

    /** Action 1 puts the album on the shelf, where AudioRecord.find then finds it. */
    @Subscribe
    public void onAudioRecordEvent(AudioRecordEvent event) {
        // Only action 1 saves the record; every other action is ignored here.
        if (event.getAction() == 1) {
            event.getRecord().save();
        }
    }
}
