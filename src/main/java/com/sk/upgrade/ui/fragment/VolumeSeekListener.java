/*
 * Maps the volume seek bar straight onto the music stream volume: every progress change, whether
 * from the user or not, sets STREAM_MUSIC to the bar's value. Drag start and end need no handling.
 */
package com.sk.upgrade.ui.fragment;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerUIFragment fragment;
    final AudioManager audioManager;

    VolumeSeekListener(PlayerUIFragment fragment, AudioManager audioManager) {
        this.fragment = fragment;
        this.audioManager = audioManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used as a raw volume index with no rescaling, and FLAG_PLAY_SOUND plays a
        // feedback tone on each change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), AudioManager.FLAG_PLAY_SOUND);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
