package com.sollalix.zhuishushenqi.event;

/** The audiobook player started or stopped playing. */
public class PlayStateEvent {
    private boolean playing;

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
