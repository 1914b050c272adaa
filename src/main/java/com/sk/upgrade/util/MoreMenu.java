package com.sk.upgrade.util;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sk.music.R;
import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.receiver.PauseFlipManager;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.AlbumActivity;
import com.sk.upgrade.ui.activity.EqualizerActivity;
import com.sk.upgrade.ui.activity.SearchActivity;
import com.sk.upgrade.ui.activity.SettingsActivity;
import com.sk.upgrade.ui.activity.TrackInfoActivity;

import java.io.File;

/**
 * Helper class to show the more menu with options
 * like Settings, Equalizer etc
 *
 */

public class MoreMenu {

    /**
     * This method shows popupWindow
     * Specify the location of popup window<br>
     * You can specify the absolute location of your liking
     *
     * @param v The view on which top right popup will be shown
     */
    public static void showMoreMenu(final View v) {
        LayoutInflater layoutInflater = LayoutInflater.from(v.getContext());
        LinearLayout popupView = (LinearLayout) layoutInflater.inflate(R.layout.settings_popup, null);

        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // setElevation exists only from Lollipop, so older devices get a transparent background
        // instead.
        if (MusicUtils.isLollipopOrLater())
            popupWindow.setElevation(MusicUtils.dpToPx(15));
        else
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Specifying location
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 0, MusicUtils.dpToPx(25));

        TextView findInYouTube = popupView.findViewById(R.id.tv_more_find_in_you_tube);
        TextView setAsRingtone = popupView.findViewById(R.id.tv_more_ringtone);
        TextView deleteSong = popupView.findViewById(R.id.tv_more_delete);
        TextView goToArtist = popupView.findViewById(R.id.tv_more_artist);
        TextView goToAlbum = popupView.findViewById(R.id.tv_more_album);
        TextView appSettings = popupView.findViewById(R.id.tv_more_settings);
        TextView pauseOnFlipDown = popupView.findViewById(R.id.tv_more_pause_on_flip);
        TextView trackDetails = popupView.findViewById(R.id.tv_more_track_info);
        TextView recentlyPlayed = popupView.findViewById(R.id.tv_more_recent_playlist);
        TextView equalizer = popupView.findViewById(R.id.tv_more_equalizer);


        // Set onClick listeners to each item
        PopupDismissListener dismissListener = new PopupDismissListener(popupWindow);
        // All ten items share one listener. handleMenuClick tells them apart by view id, so every
        // id wired here needs a matching case there.
        findInYouTube.setOnClickListener(dismissListener);
        setAsRingtone.setOnClickListener(dismissListener);
        deleteSong.setOnClickListener(dismissListener);
        goToArtist.setOnClickListener(dismissListener);
        goToAlbum.setOnClickListener(dismissListener);
        appSettings.setOnClickListener(dismissListener);
        pauseOnFlipDown.setOnClickListener(dismissListener);
        trackDetails.setOnClickListener(dismissListener);
        recentlyPlayed.setOnClickListener(dismissListener);
        equalizer.setOnClickListener(dismissListener);
    }

    /**
     * Handles various menu actions Like Equalizer, Settings etc
     * @param view The view that was clicked
     */
    static void handleMenuClick(View view) {
        // The song is read once up front. The delete, ringtone, artist, album and YouTube cases
        // require a current song.
        Context mContext = view.getContext();
        Track song = MusicService.getCurrentSong();

        // No item wired in showMoreMenu has the id iv_search. That case runs only when a view with
        // that id is passed in directly.
        switch (view.getId()) {

            case R.id.tv_more_delete:
                // Stop playback; the service reloads the player for the next song

                Uri songUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getId());

                // Playback stops before the file is touched. This happens even when the deletion
                // then fails. The player is not released: the service keeps using it.
                MusicService.getMediaPlayer().stop();

                // Delete file. If deleted successfully start next track.
                if (deleteSongFile(mContext, songUri)) {
                    // The next song slides into the removed slot. With 5 songs, deleting index 2
                    // keeps index 2, deleting index 4 moves to 3, and deleting the only song
                    // resets to 0.
                    int removedIndex = MusicService.getSongIndex();
                    MusicService.getPlaylist().remove(removedIndex);
                    if (MusicService.getPlaylist().size() > removedIndex) {
                        MusicService.setSongIndex(removedIndex);
                    } else {
                        if (!MusicService.getPlaylist().isEmpty())
                            MusicService.setSongIndex(removedIndex - 1);
                        else MusicService.setSongIndex(0);
                    }
                    // Play the current position now
                    Intent intent = new Intent(mContext, MusicService.class);
                    intent.setAction("PLAY_LIST_LOADED");
                    mContext.startService(intent);
                    Toast.makeText(mContext, "Song Deleted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Unable to Delete this Song.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                mContext.startActivity(intent);
                break;

            case R.id.tv_more_ringtone:
                Uri ringtoneUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getId());
                if (!MusicUtils.setRingtone(mContext, ringtoneUri, song.getTitle())) {
                    Toast.makeText(mContext, "can't set this song as ringtone", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_more_artist:
                Intent artistIntent = new Intent(mContext, AlbumActivity.class);
                artistIntent.putExtra("album", song.getArtist());
                artistIntent.putExtra("artist", true);
                mContext.startActivity(artistIntent);
                break;

            case R.id.tv_more_album:
                Intent albumIntent = new Intent(mContext, AlbumActivity.class);
                albumIntent.putExtra("album", song.getAlbum());
                albumIntent.putExtra("artist", false);
                albumIntent.putExtra("song_id", song.getId());
                mContext.startActivity(albumIntent);
                break;

            case R.id.tv_more_recent_playlist:
                Intent recentIntent = new Intent(mContext, SearchActivity.class);
                recentIntent.putExtra("show_recent_play_list", true);
                mContext.startActivity(recentIntent);
                break;

            case R.id.tv_more_equalizer:
                Intent equalizerIntent = new Intent(mContext, EqualizerActivity.class);
                mContext.startActivity(equalizerIntent);
                break;

            case R.id.tv_more_settings:
                Intent settingsIntent = new Intent(mContext, SettingsActivity.class);
                // startActivityForResult needs an Activity, so one is found by unwrapping the
                // view's context.
                Activity activity = MusicUtils.scanForActivity(mContext);
                activity.startActivityForResult(settingsIntent, 0);
                break;

            case R.id.tv_more_find_in_you_tube:
                try {
                    // Create intent for searching
                    Intent ytIntent = new Intent(Intent.ACTION_SEARCH);

                    // Specify that search needs to be performed
                    // from within YouTube Apps
                    ytIntent.setPackage("com.google.android.youtube");

                    String artist = song.getArtist().equals(MediaStore.UNKNOWN_STRING)
                            ? song.getAlbum() : song.getArtist();
                    // The search value is the song title followed by
                    // the artist, or the album if the artist is unknown
                    String searchTerm = song.getTitle() + " " + artist;

                    // Add the search query value to the intent
                    ytIntent.putExtra(SearchManager.QUERY, searchTerm);

                    // A new task lets the search start even when the view's context is not an
                    // Activity.
                    ytIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Fire the intent to search using the YouTube app
                    view.getContext().startActivity(ytIntent);
                } catch (ActivityNotFoundException ex) {
                    // Could not find the youtube app on your phone.
                    try {
                        // Without the YouTube app, its store page is opened instead. If nothing
                        // can show that page either, only a toast appears.
                        Intent ytAppDetailsIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.youtube"));
                        view.getContext().startActivity(ytAppDetailsIntent);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "Oops! Youtube app missing.", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case R.id.tv_more_track_info:
                Intent trackInfoIntent = new Intent(mContext, TrackInfoActivity.class);
                mContext.startActivity(trackInfoIntent);
                break;

            case R.id.tv_more_pause_on_flip:
                // Flips the stored "true"/"false" string, as the Settings checkbox does.
                boolean pauseFlip = !MusicApplication.getPrefString("PAUSE_FLIP", "false").equalsIgnoreCase("true");
                MusicApplication.putPrefString("PAUSE_FLIP", pauseFlip + "");
                PauseFlipManager.getInstance().register();
                Toast.makeText(mContext, pauseFlip ? R.string.msg_flip_on : R.string.msg_flip_off, Toast.LENGTH_SHORT).show();
                break;

            // Any other id produces a toast and nothing else.
            default:
                Toast.makeText(mContext, "No action defined", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method to delete a file
     *
     * @param context    The context of activity used to delete file
     * @param contentUri The content URI of the song
     * @return True if file was deleted or False if failed to delete
     */
    private static boolean deleteSongFile(Context context, Uri contentUri) {
        try {
            // A missing file counts as already deleted, so its MediaStore row is still removed.
            // Any failure, including the path lookup, yields false.
            File file = new File(MusicUtils.getFilePath(context, contentUri));
            if (!file.exists() || file.delete()) {
                context.getContentResolver().delete(contentUri, null, null);

                // Only the system may send ACTION_MEDIA_MOUNTED from KitKat onward, so newer
                // devices request a scan of the storage root instead.
                if (MusicUtils.isKitKatOrLater()) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                } else
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("Popup: ", e.getMessage());
            return false;
        }
    }

}
