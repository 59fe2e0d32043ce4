// Stand-in for the Ximalaya open SDK's player (the SDK is not served, and there is no sound device
// here). It keeps the play list, the index, the play state and the position, which moves on with
// the main looper's clock once a second while playing; at a track's end it goes on to the next
// one unless a listener paused it. Listeners hear of each change on the main thread.
package com.ximalaya.ting.android.opensdk.player;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class XmPlayerManager {

    private static XmPlayerManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> listeners = new ArrayList<>();
    private final Runnable tick = this::tick;
    private List<Track> playList = new ArrayList<>();
    private int index = -1;
    private int position;
    private boolean playing;

    public static synchronized XmPlayerManager getInstance() {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.add(listener);
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.remove(listener);
    }

    public void playList(List<Track> tracks, int startIndex) {
        playList = new ArrayList<>(tracks);
        play(startIndex);
    }

    /** Switches to the track at the index, from its start, and plays it. */
    public void play(int newIndex) {
        if (newIndex < 0 || newIndex >= playList.size()) {
            return;
        }
        Track last = index >= 0 && index < playList.size() ? playList.get(index) : null;
        Track current = playList.get(newIndex);
        index = newIndex;
        position = 0;
        notifyListeners(l -> l.onSoundSwitch(last, current));
        play();
    }

    public void play() {
        if (playing || index < 0) {
            return;
        }
        playing = true;
        handler.postDelayed(tick, 1000);
        notifyListeners(IXmPlayerStatusListener::onPlayStart);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        stopTicking();
        notifyListeners(IXmPlayerStatusListener::onPlayPause);
    }

    public void playNext() {
        play(index + 1);
    }

    public void playPre() {
        play(index - 1);
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentIndex() {
        return index;
    }

    /** Moves to a fraction (0 to 1) of the current track. */
    public void seekToByPercent(float percent) {
        if (index >= 0) {
            position = (int) (percent * duration());
            int at = position;
            notifyListeners(l -> l.onPlayProgress(at, duration()));
        }
    }

    private int duration() {
        return playList.get(index).getDuration() * 1000;
    }

    private void stopTicking() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    private void tick() {
        position = Math.min(position + 1000, duration());
        int at = position;
        notifyListeners(l -> l.onPlayProgress(at, duration()));
        if (position < duration()) {
            handler.postDelayed(tick, 1000);
            return;
        }
        // Listeners hear of the end first: one that pauses keeps the player on this track.
        for (IXmPlayerStatusListener listener : new ArrayList<>(listeners)) {
            listener.onSoundPlayComplete();
        }
        if (!playing) {
            return;
        }
        if (index + 1 < playList.size()) {
            stopTicking();
            play(index + 1);
        } else {
            stopTicking();
            notifyListeners(IXmPlayerStatusListener::onPlayStop);
        }
    }

    private void notifyListeners(Consumer<IXmPlayerStatusListener> call) {
        handler.post(() -> {
            for (IXmPlayerStatusListener listener : new ArrayList<>(listeners)) {
                call.accept(listener);
            }
        });
    }
}
