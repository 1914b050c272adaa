/*
 * Applies a speed picked in a NumberPicker to the service's shared MediaPlayer. The picker value
 * is mapped to a speed factor. If audio is playing, the current track is reloaded from the media
 * store by its id, the speed is applied and playback resumes at the saved position; if not, the
 * speed is set on the player directly. Nothing happens unless the service has both a player and a
 * current track.
 */
package com.sk.upgrade.ui.fragment;

import android.content.ContentUris;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.NumberPicker;

import com.sk.upgrade.model.Track;
import com.sk.upgrade.service.MusicService;

class SpeedChangeListener implements NumberPicker.OnValueChangeListener {
    final PlayerUIFragment fragment;

    SpeedChangeListener(PlayerUIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        MediaPlayer mediaPlayer = MusicService.getMediaPlayer();
        Track track = MusicService.getCurrentSong();
        if (mediaPlayer != null && track != null) {
            // Picker values 0 to 6 map to 0.25x up to 2x, with 3 as normal speed; any other value
            // keeps 1.0.
            float speed = 1.0f;
            switch (newVal) {
                case 0:
                    speed = 0.25f;
                    break;
                case 1:
                    speed = 0.5f;
                    break;
                case 2:
                    speed = 0.75f;
                    break;
                case 3:
                    speed = 1.0f;
                    break;
                case 4:
                    speed = 1.25f;
                    break;
                case 5:
                    speed = 1.5f;
                    break;
                case 6:
                    speed = 2f;
                    break;
                default:
                    break;
            }
            if (mediaPlayer.isPlaying()) {
                // Reload the track, apply the speed and resume at the same position.
                int currentPosition = mediaPlayer.getCurrentPosition();
                // Builds the content URI for the track id under the external audio collection.
                Uri trackUri = ContentUris.withAppendedId(
                        android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        track.getId());
                try {
                    // reset, setDataSource and the blocking prepare must run in this order before
                    // playback params or seekTo can be applied.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(fragment.getContext(), trackUri);
                    mediaPlayer.prepare();
                    // Playback params exist only from API 23 (M); below that the reloaded track
                    // plays at normal speed.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (speed != 0.0f) {
                            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                        }
                    }
                    mediaPlayer.seekTo(currentPosition);
                    mediaPlayer.start();
                } catch (Exception e) {
                    Log.e(fragment.logTag, "Error setting data source", e);
                }
            } else {
                // When not playing, only the speed changes; the data source and position stay as
                // they are.
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            }
        }
    }
}
