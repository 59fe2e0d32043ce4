package com.sollalix.zhuishushenqi.util;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;

import java.util.List;

/**
 * The image caches, and the one audiobook player (the Ximalaya player) with the book it holds.
 */
public final class CacheUtil {

    private static CacheUtil instance;

    /** The id of the book in the player; empty while none is. */
    public String bookId = "";
    /** The title of the track in the player. */
    public String playingTitle;

    private CacheUtil() {
    }

    public static synchronized CacheUtil getInstance() {
        if (instance == null) {
            instance = new CacheUtil();
        }
        return instance;
    }

    /** The image caches exist once an image view has set the loader up (nothing to clear before). */
    public static void clearMemoryCache() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    public static void clearDiskCache() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    private static XmPlayerManager player() {
        return XmPlayerManager.getInstance();
    }

    public boolean isPlaying() {
        return player().isPlaying();
    }

    public void play() {
        player().play();
    }

    public void pause() {
        player().pause();
    }

    public void playNext() {
        player().playNext();
    }

    public void playPrevious() {
        player().playPre();
    }

    public void playList(List<Track> tracks, int startIndex) {
        player().playList(tracks, startIndex);
    }

    public int getCurrentIndex() {
        return player().getCurrentIndex();
    }

    /** Plays the track at the index. */
    public void setCurrentIndex(int index) {
        player().play(index);
    }

    /** Moves to a fraction (0 to 1) of the current track. */
    public void setProgress(float fraction) {
        player().seekToByPercent(fraction);
    }

    public void addListener(IXmPlayerStatusListener listener) {
        player().addPlayerStatusListener(listener);
    }

    public void removeListener(IXmPlayerStatusListener listener) {
        player().removePlayerStatusListener(listener);
    }
}
