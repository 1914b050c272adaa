/*
 * Drives the playback seek bar: while it moves, the elapsed-time label shows the remaining time,
 * and the fragment's seeking flag stays set for the length of a drag. The player seeks only once
 * the drag ends.
 */
package com.sk.upgrade.ui.fragment;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.util.MusicUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerUIFragment fragment;

    SeekBarListener(PlayerUIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shows max minus progress with a leading minus, e.g. max 200000 and progress 50000 give
        // "-" plus the formatted 150000; fromUser is ignored, so programmatic updates change the
        // label too.
        fragment.tvTimeElipsed.setText("-" + MusicUtils.formatDuration(seekBar.getMax() - seekBar.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MediaPlayer mediaPlayer = MusicService.getMediaPlayer();
        // With no player from the service the seek is skipped, but the seeking flag is still
        // cleared.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seekBar.getProgress());
        }
        fragment.seeking = false;
    }
}
