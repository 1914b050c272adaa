/*
 * The host's part of the device: the player's playback speed, which Robolectric's ShadowMediaPlayer
 * does not keep (its getPlaybackParams gives null); everything else stays ShadowMediaPlayer's. Registered
 * for every test in src/test/resources/robolectric.properties. Not part of the app.
 */
package com.sk.music.host;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class PlaybackSpeedPlayer extends ShadowMediaPlayer {
    private float speed = 1.0f;
    private float pitch = 1.0f;

    /** A new copy each time, as the device's player gives. */
    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return new PlaybackParams().allowDefaults().setSpeed(speed).setPitch(pitch);
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        speed = params.getSpeed();
        pitch = params.getPitch();
    }
}
