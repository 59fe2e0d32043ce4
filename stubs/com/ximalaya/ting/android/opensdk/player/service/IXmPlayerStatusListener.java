// Stand-in for the Ximalaya open SDK's player listener (the SDK is not served).
package com.ximalaya.ting.android.opensdk.player.service;

import com.ximalaya.ting.android.opensdk.model.track.Track;

public interface IXmPlayerStatusListener {

    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onSoundPlayComplete();

    void onSoundSwitch(Track last, Track current);

    /** Positions in milliseconds. */
    void onPlayProgress(int position, int duration);
}
