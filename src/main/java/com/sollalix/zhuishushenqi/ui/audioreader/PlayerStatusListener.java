package com.sollalix.zhuishushenqi.ui.audioreader;

import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;
import com.sollalix.zhuishushenqi.util.CacheUtil;
import com.sollalix.zhuishushenqi.util.audio.PlaybackUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;

/**
 * The player page follows the player: play state, position and time labels, the track's title,
 * and the history record of the book in the player; the chapter-end timer pauses at a track's end.
 */
final class PlayerStatusListener implements IXmPlayerStatusListener {
    private final AudioReaderBookPlayFragment fragment;

    PlayerStatusListener(AudioReaderBookPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayStart() {
        fragment.updatePlayState(false);
    }

    @Override
    public void onPlayPause() {
        fragment.updatePlayState(true);
    }

    @Override
    public void onPlayStop() {
        fragment.updatePlayState(true);
    }

    @Override
    public void onSoundPlayComplete() {
        if (PlaybackUtil.timerMode == 1) {
            CacheUtil.getInstance().pause();
            fragment.resumeAvailable = true;
        }
    }

    @Override
    public void onSoundSwitch(Track last, Track current) {
        CacheUtil player = CacheUtil.getInstance();
        player.playingTitle = current.getTrackTitle();
        fragment.setDescription(current.getTrackTitle());
        if (fragment.pendingSeek) {
            // The track picked in the chapter sheet now plays: the sheet closes.
            fragment.pendingSeek = false;
            fragment.bottomSheet.dismiss();
        }
        AudioReaderHistoryRecord record = AudioReaderHistoryRecord.findHistory(player.bookId);
        if (record != null) {
            record.setChapterName(current.getTrackTitle());
            record.setLastTime(System.currentTimeMillis());
            record.setTrack(player.getCurrentIndex());
            AudioReaderHistoryRecord.addReaderHistory(record);
        }
    }

    @Override
    public void onPlayProgress(int position, int duration) {
        if (fragment.progressUpdating) {
            fragment.seekBar.setMax(duration);
            fragment.seekBar.setProgress(position);
            fragment.updatePlayTime(position, duration);
        }
    }
}
