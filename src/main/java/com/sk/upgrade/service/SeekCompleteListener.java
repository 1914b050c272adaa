/*
 * After each finished seek, stores the player's position in MusicService.seekPosition so a later
 * PLAY resumes there; initPlayer installs it.
 */
package com.sk.upgrade.service;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    private final MusicService service;

    SeekCompleteListener(MusicService service) {
        this.service = service;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        MusicService.seekPosition = mediaPlayer.getCurrentPosition();
    }
}
