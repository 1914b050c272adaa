/*
 * Runs music playback as a started and bound service around one static MediaPlayer, playlist and
 * index that the rest of the app reads through static getters. Commands arrive as action strings
 * in onStartCommand from the notification, the home-screen widget and MediaButtonIntentReceiver.
 * Each command is handled, then a fresh PlayerState is broadcast locally under the action's name
 * and the widgets are redrawn. onCreate must inject dependencies before initPlayer, which loads
 * the playlist (saved list first, MediaStore second) and prepares the current track without
 * starting it. Starting a track also posts the foreground notification, updates the lock-screen
 * RemoteControlClient and takes audio focus.
 */
package com.sk.upgrade.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import android.support.v4.content.LocalBroadcastManager;
import com.sk.music.R;
import com.sk.music.wedget.MyWidgetProvider;
import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.model.PlayerState;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.db.PlaylistDao;
import com.sk.upgrade.receiver.PauseFlipManager;
import com.sk.upgrade.ui.activity.PlayerUIActivity;
import com.sk.upgrade.ui.activity.tabactivity.TabActivity;
import com.sk.upgrade.util.MusicUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class MusicService extends Service implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    /**
     * Static, so it outlives any one service instance; loadTrack and initPlayer reset it before
     * setting a new source.
     */
    private static MediaPlayer  mediaPlayer     = new MediaPlayer();
    /**
     * Only its shuffle flag and repeat mode are lasting state; the other values are refreshed from
     * the player whenever a new PlayerState is built.
     */
    private static PlayerState  playbackStatus  = new PlayerState();
    /**
     * Position in playlist; saved as SONG_POS by playSong and restored by setPlaylist.
     */
    private static int          songIndex       = 0;
    /**
     * Resume point in milliseconds; a value above 0 makes PLAY resume instead of restarting the
     * track. Written by pausePlayback and SeekCompleteListener, cleared by playSong,
     * resumePlayback, setSongIndex and ensureIndexInRange.
     */
    static          int         seekPosition    = 0;
    /**
     * Null until initPlayer or setPlaylist fills it; turning shuffle on reorders it in place.
     */
    static List<Track>          playlist;

    private           String                      TAG                     = MusicService.class.getSimpleName();
    private           MediaButtonIntentReceiver   mediaButtonReceiver     = new MediaButtonIntentReceiver();
    private           RemoteControlClient         remoteClient;
    /**
     * Set only when a transient focus loss paused playback, so a later focus gain restarts just
     * that case.
     */
    private           boolean                     pausedByFocus;
    private           IBinder                     binder                  = new LocalBinder();

    @Inject protected PlaylistDao                 playlistStore;
    @Inject protected MediaStoreQuery             songRepository;

    public MusicService() {
    }

    /**
     * Returns null for a null or empty list; otherwise relies on songIndex being inside the list.
     */
    public static Track getCurrentSong() {
        return (playlist != null && !playlist.isEmpty()) ?
                playlist.get(songIndex) : null;
    }

    public static int getSongIndex() {
        return songIndex;
    }

    public static List<Track> getPlaylist() {
        return playlist;
    }

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Rebuilds the status from the live player, keeping shuffle and repeat. Duration is clamped at
     * 0 because getDuration reports -1 when none is known. If the player throws, a paused snapshot
     * at position 0 with the last known duration is returned, and the stored status is left as it
     * was.
     */
    public static PlayerState getPlaybackStatus() {
        try {
            playbackStatus = new PlayerState(
                    songIndex,
                    mediaPlayer.isPlaying(),
                    playbackStatus.isShuffle(),
                    playbackStatus.getRepeatMode(),
                    mediaPlayer.getCurrentPosition(),
                    Math.max(mediaPlayer.getDuration(), 0)
                );

        } catch (Exception e) {
            return new PlayerState(
                    songIndex,
                    false,
                    playbackStatus.isShuffle(),
                    playbackStatus.getRepeatMode(),
                    0,
                    playbackStatus.getDuration()
                );
        }
        return playbackStatus;
    }

    /**
     * Runs PlaylistSaveTask on a new thread so the database write stays off the caller's thread.
     */
    private void startPlaylistSave() {
        new Thread(new PlaylistSaveTask(this)).start();
    }

    /**
     * Puts the player into the prepared state for the current track, addressed by its MediaStore
     * ID; prepare is synchronous, so the track is ready on return. With no current track the
     * player is left reset. Any failure is only logged, so callers go on with an unprepared
     * player.
     */
    private void loadTrack() {
        try {
            mediaPlayer.reset();
            Track track = getCurrentSong();
            if (track == null)
                return;

            Uri trackUri = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    track.getId()
                );

            mediaPlayer.setDataSource(getApplicationContext(), trackUri);
            mediaPlayer.prepare();

        } catch (Exception e) {
            Log.e(TAG, "loadTrack() Error: ", e);
        }
    }

    /**
     * The position is saved before pausing so PLAY can later resume from it through
     * resumePlayback.
     */
    private void pausePlayback() {
        seekPosition = mediaPlayer.getCurrentPosition();
        mediaPlayer.pause();
        if (remoteClient != null) {
            remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
        }
    }

    /**
     * Always starts the current track from its beginning, then persists the index, refreshes the
     * notification and lock-screen controls, and records the track in playlistStore. seekPosition
     * is cleared even when a step fails.
     */
    private void playSong() {
        try {
            loadTrack();
            mediaPlayer.start();

            MusicApplication.putPrefString("SONG_POS", String.valueOf(songIndex));

            showNotification();
            updateRemoteClient();

            playlistStore.addToPlaylist(getCurrentSong());

        } catch (Exception e) {
            Log.e(TAG, "PlaySong() Error: ", e);
        }
        seekPosition = 0;
    }


    /**
     * The first call registers MediaButtonIntentReceiver and a RemoteControlClient with
     * AudioManager. Later calls reuse the client and only mark it playing, replace title and
     * artwork, and request full audio focus. unregisterRemoteClient nulls the client, so the next
     * call registers again.
     */
    private void updateRemoteClient() {

        try {
            AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            if(audioManager == null) {
                return;
            }

            if (remoteClient == null) {
                // register the remote client
                ComponentName compName = new ComponentName(getPackageName(),
                        MediaButtonIntentReceiver.class.getName());

                // While registered, media-button broadcasts are routed to this receiver component.
                audioManager.registerMediaButtonEventReceiver(compName);

                // Used to make Media Button work.
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setComponent(compName);
                PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0,
                        mediaButtonIntent, 0);
                remoteClient = new RemoteControlClient(mediaPendingIntent);

                audioManager.registerRemoteControlClient(remoteClient);

                remoteClient.setTransportControlFlags(
                        RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
                                RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
                                RemoteControlClient.FLAG_KEY_MEDIA_NEXT |
                                RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
                                RemoteControlClient.FLAG_KEY_MEDIA_STOP |
                                RemoteControlClient.FLAG_KEY_MEDIA_PAUSE);
            }

            Track track = getCurrentSong();
            if (remoteClient != null && track != null) {

                Log.e(TAG, "RegisterRemoteClient: updating meta data");

                remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);

                // Update the remote controls
                RemoteControlClient.MetadataEditor metaData = remoteClient.editMetadata(true);

                metaData.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, track.getTitle());

                metaData.putBitmap(
                        RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK,
                        MusicUtils.loadAlbumArt(
                            this,
                            ContentUris.withAppendedId(
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    track.getId())
                        , R.drawable.bg_blurr));

                // Nothing reaches the remote controls until apply commits the edits.
                metaData.apply();

                audioManager.requestAudioFocus(this,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN
                );
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Builds the ongoing notification for the current track and makes the service foreground with
     * it; the fixed ID 1080 means each call replaces the previous notification. Tapping it opens
     * PlayerUIActivity over TabActivity with the playlist shown. Returns without changes when
     * there is no current track.
     */
    private void showNotification() {
        Track track = getCurrentSong();
        if(track == null) {
            return;
        }
        String title = track.getTitle();
        Context context = getApplicationContext();
        Intent notificationIntent = new Intent(context, PlayerUIActivity.class);
        notificationIntent.putExtra("show_play_list", true);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        TaskStackBuilder tskBldr = TaskStackBuilder.create(this);
        tskBldr.addNextIntentWithParentStack(notificationIntent);
        tskBldr.addParentStack(TabActivity.class);
        PendingIntent pendingIntent = tskBldr.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap bitmap = MusicUtils.toCircleBitmap(
                MusicUtils.scaleBitmap(
                        MusicUtils.loadAlbumArt(this,
                                ContentUris.withAppendedId(
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.getId()),
                                R.drawable.ic_song), 75)
        );

        RemoteViews notificationView = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)    {

            notificationView = new RemoteViews(getPackageName(),
                    R.layout.widget_lock_screen_layout);

            // The icon reflects the player at build time, so PLAY calls this method again after
            // toggling to keep it current.
            notificationView.setImageViewResource(R.id.widget_ctrl_play,
                    mediaPlayer.isPlaying()
                            ? R.drawable.ic_pause
                            : R.drawable.ic_play
            );


            notificationView.setTextViewText(R.id.widget_song_title, track.getTitle());
            notificationView.setTextViewText(R.id.widget_song_artist, track.getArtist());
            notificationView.setImageViewBitmap(R.id.widget_cover_thumb, bitmap);

            Intent stopServiceIntent = new Intent(context, MusicService.class);
            stopServiceIntent.setAction("STOP");

            // FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent, so the buttons
            // always carry a new one; NEXT and PREV match the widget's and are updated instead, so
            // the widget's stay valid.
            PendingIntent stopServicePIntent = PendingIntent.getService(
                    context,
                    1,
                    stopServiceIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
            );

            notificationView.setOnClickPendingIntent(R.id.widget_close_player, stopServicePIntent);

            Intent playCtrl = new Intent(context, MusicService.class);
            playCtrl.setAction("PLAY");
            // PLAY and PREV share request code 3, but their actions differ, so the system keeps
            // them as separate PendingIntents.
            PendingIntent playCtrlPendingIntent = PendingIntent.getService(context, 3,
                    playCtrl, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.widget_ctrl_play,
                    playCtrlPendingIntent);

            Intent nextCtrl = new Intent(context, MusicService.class);
            nextCtrl.setAction("NEXT");
            PendingIntent nextCtrlPendingIntent = PendingIntent.getService(context, 2,
                    nextCtrl, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.widget_ctrl_next,
                    nextCtrlPendingIntent);

            Intent prevCtrl = new Intent(context, MusicService.class);
            prevCtrl.setAction("PREV");
            PendingIntent prevCtrlPendingIntent = PendingIntent.getService(context, 3,
                    prevCtrl, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.widget_ctrl_prev,
                    prevCtrlPendingIntent);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, context.getString(R.string.notification_channel_id));

        builder.setContentIntent(pendingIntent);
        builder.setLargeIcon(bitmap);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(title);

        builder.setOngoing(true);

        builder.setContent(notificationView);
        builder.setChannelId(context.getString(R.string.notification_channel_id));
        builder.setOnlyAlertOnce(true);

        Notification notification = builder.build();

        // The same custom layout is used for the expanded notification.
        if (notificationView != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)    {
            notification.bigContentView  =  notificationView;
        }
        //Foregrounding the service
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE | Notification.FLAG_NO_CLEAR;
        NotificationManager nManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a channel must exist before posting; it is rebuilt with the same ID on
        // every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            nManager.createNotificationChannel(buildNotificationChannel(this));
        }

        startForeground(1080, notification);

    }


    /**
     * Sort playlist in ascending order of the track index
     * */
    private void sortPlaylist() {
        // Collections.sort is stable, so tracks with equal track numbers keep their current
        // relative order.
        Collections.sort(playlist, new TrackComparator(this));
    }

    /**
     * Nulls the client even when AudioManager is missing, so updateRemoteClient registers a new
     * one next time.
     */
    private void unregisterRemoteClient() {
        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        if(audioManager != null && remoteClient != null) {
                audioManager.unregisterRemoteControlClient(remoteClient);
        }
        remoteClient = null;
    }

    /**
     * Redraws every home-screen widget with the current track and control buttons, reusing one
     * RemoteViews for all of them. Returns early when there is no widget list or no playlist. Each
     * button is a PendingIntent to this service with its own request code from 1 to 5 and the
     * widget IDs as an extra.
     */
    private void updateWidgets() {
        Log.i(TAG, "Service request received");
        ComponentName thisWidget = new ComponentName(
                this.getApplicationContext(), MyWidgetProvider.class);

        int[] appWidgetIds = AppWidgetManager.getInstance(
                this.getApplicationContext()).getAppWidgetIds(thisWidget);

        Context context = getApplicationContext();
        if (appWidgetIds == null || playlist == null || playlist.size() == 0) {
            Log.e(TAG, "Widget Ids: " + appWidgetIds + ", songs: " + playlist);
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        RemoteViews view = new RemoteViews(context.getPackageName(),
                R.layout.widget_home_screen_layout);

        Track track = getCurrentSong();

        // The play button shows pause while playing and play otherwise.
        view.setImageViewResource(R.id.widget_ctrl_play,
                mediaPlayer.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);

        // Build the update for each widget
        for(int widgetId : appWidgetIds)  {
            view.setTextViewText(R.id.widget_song_title, track.getTitle());
            view.setTextViewText(R.id.widget_song_artist, track.getArtist());

            // If album art cannot be loaded, the default song icon is shown instead.
            try {
                view.setImageViewBitmap(R.id.widget_cover_thumb,
                        MusicUtils.toCircleBitmap(
                                MusicUtils.loadAlbumArt(this,
                                        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.getId()),
                                        R.drawable.ic_song)
                ));
            } catch (Exception e) {
                e.printStackTrace();
                view.setImageViewResource(R.id.widget_cover_thumb, R.drawable.ic_song);
            }

            Intent clickIntent = new Intent(context, PlayerUIActivity.class);

            clickIntent.putExtra("show_play_list", true);
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            TaskStackBuilder tskBldr = TaskStackBuilder.create(this);
            tskBldr.addNextIntentWithParentStack(clickIntent);
            tskBldr.addParentStack(TabActivity.class);
            PendingIntent pendingIntent = tskBldr.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            view.setOnClickPendingIntent(R.id.widget_cover_thumb, pendingIntent);

            Intent playCtrl = new Intent(context, MusicService.class);
            playCtrl.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            playCtrl.setAction("PLAY");
            PendingIntent playCtrlPendingIntent = PendingIntent.getService(context, 1,
                    playCtrl, PendingIntent.FLAG_UPDATE_CURRENT);
            view.setOnClickPendingIntent(R.id.widget_ctrl_play,
                    playCtrlPendingIntent);

            Intent nextCtrl = new Intent(context, MusicService.class);
            nextCtrl.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            nextCtrl.setAction("NEXT");
            PendingIntent nextCtrlPendingIntent = PendingIntent.getService(context, 2,
                    nextCtrl, PendingIntent.FLAG_UPDATE_CURRENT);
            view.setOnClickPendingIntent(R.id.widget_ctrl_next,
                    nextCtrlPendingIntent);

            Intent prevCtrl = new Intent(context, MusicService.class);
            prevCtrl.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            prevCtrl.setAction("PREV");
            PendingIntent prevCtrlPendingIntent = PendingIntent.getService(context, 3,
                    prevCtrl, PendingIntent.FLAG_UPDATE_CURRENT);
            view.setOnClickPendingIntent(R.id.widget_ctrl_prev,
                    prevCtrlPendingIntent);

            Intent repeatCtrl = new Intent(context, MusicService.class);
            repeatCtrl.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            repeatCtrl.setAction("REPEAT_TRACK");
            PendingIntent repeatCtrlPendingIntent = PendingIntent.getService(context, 4,
                    repeatCtrl, PendingIntent.FLAG_UPDATE_CURRENT);
            view.setOnClickPendingIntent(R.id.widget_ctrl_repeat,
                    repeatCtrlPendingIntent);

            Intent shuffleCtrl = new Intent(context, MusicService.class);
            shuffleCtrl.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            shuffleCtrl.setAction("SHUFFLE");
            PendingIntent shuffleCtrlPendingIntent = PendingIntent.getService(context, 5,
                    shuffleCtrl, PendingIntent.FLAG_UPDATE_CURRENT);
            view.setOnClickPendingIntent(R.id.widget_ctrl_shuffle,
                    shuffleCtrlPendingIntent);

            // Instruct the widget manager to update the widget
            manager.updateAppWidget(widgetId, view);
        }
    }

    /**
     * Loads the playlist if it is null or empty, first from playlistStore and then from
     * MediaStore. It wires this service as the player's completion, error and seek listener,
     * prepares the current track without starting it, and asks for transient, duckable audio
     * focus. An empty playlist makes getCurrentSong return null; the resulting exception is caught
     * and logged, leaving the player reset.
     */
    public void initPlayer() {
        if (playlist == null || playlist.isEmpty()) {
            playlist = playlistStore.querySongs(false);

            if (playlist == null || playlist.isEmpty()) {
                playlist = songRepository.querySongs();

                // Only the MediaStore result is wrapped here; a list from playlistStore is used as
                // returned.
                playlist = Collections.synchronizedList(playlist);
            }
        }

        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));

        try {
            // The shared player may be left stopped by an earlier instance, so it is reset first.
            mediaPlayer.reset();
            Uri trackUri = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MusicService.getCurrentSong().getId());
            mediaPlayer.setDataSource(getApplicationContext(), trackUri);
            mediaPlayer.prepare();
        } catch (Exception e) {
            Log.e(TAG, "initPlayer() Error: ", e);
        }

        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        if(audioManager != null) {
            audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            );
        }
    }

    /**
     * Stops rather than releases the player, so the static instance can be reset and reused by a
     * later service. STOP calls this method and then stopSelf, after which onDestroy calls it
     * again; the second unregisterReceiver throws and is caught and logged.
     */
    public void releaseResources() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        try {
            if (mediaButtonReceiver != null) {
                unregisterReceiver(mediaButtonReceiver);
            }
        } catch(Exception e) {
            Log.e(TAG, "Media Button Receiver not registered");
        }

        PauseFlipManager.getInstance().unregister();
        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        if(audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }

        unregisterRemoteClient();
    }

    /**
     * Seeks to the saved position, then starts. seekTo finishes asynchronously, and
     * SeekCompleteListener then writes the reached position back into seekPosition.
     */
    public void resumePlayback() {
        mediaPlayer.seekTo(seekPosition);
        mediaPlayer.start();
        seekPosition = 0;
        if(remoteClient != null) {
            remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
        }
    }

    @Override
    public void onAudioFocusChange(int focus) {
        Log.d(TAG, "focus changed :" + focus);
        if(mediaPlayer == null) {
            return;
        }
        // Changes are ignored unless music is playing or was paused by an earlier focus loss.
        if(pausedByFocus || mediaPlayer.isPlaying()) {
            switch (focus) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Gain restores full volume after ducking and restarts only playback that a
                    // focus loss paused.
                    mediaPlayer.setVolume(1f, 1f);
                    if (pausedByFocus) {
                        mediaPlayer.start();
                        pausedByFocus = false;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    mediaPlayer.pause();
                    pausedByFocus = true;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Ducked to 20% volume while playback keeps running.
                    mediaPlayer.setVolume(0.2f, 0.2f);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Stopped, not paused, so a later gain must not start it.
                    mediaPlayer.stop();
                    pausedByFocus = false;
                    break;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returning false makes MediaPlayer call onCompletion next, so a failed track is treated as
     * finished.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * Repeat mode 1 replays the same track, 2 moves on and wraps from the last track to the first,
     * and 0 moves on but stops at the end. With three tracks at index 2, mode 2 raises the index
     * to 3, ensureIndexInRange wraps it to 0 and the first track plays. Mode 0 instead pauses and
     * leaves the foreground.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        if(playbackStatus.getRepeatMode() == 1) {
            playSong();
        } else if(playbackStatus.getRepeatMode() == 2) {
            // The index is raised first; ensureIndexInRange only repairs it if it passed the end.
            ensureIndexInRange(++songIndex);
            playSong();
        } else {
            if((playlist.size() - 1) == songIndex) {
                pausePlayback();
                // The end is no place to resume from, so the next PLAY starts the track again.
                seekPosition = 0;
                stopForeground(true);
            } else {
                ensureIndexInRange(++songIndex);
                playSong();
            }
        }

        // Listeners learn about automatic track changes through this ACTION_STATUS_UPDATE
        // broadcast.
        Intent intent = new Intent();
        playbackStatus = new PlayerState(
                songIndex,
                mediaPlayer.isPlaying(),
                playbackStatus.isShuffle(),
                playbackStatus.getRepeatMode(),
                mediaPlayer.getCurrentPosition(),
                Math.max(mediaPlayer.getDuration(), 0)
            );
        intent.putExtra("key_status", playbackStatus);
        intent.setAction("ACTION_STATUS_UPDATE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Injection must come before initPlayer, which uses playlistStore and songRepository.
     */
    @Override
    public void onCreate() {
        /* Dependency Injection */
        AndroidInjection.inject(this);

        super.onCreate();
        initPlayer();


        // Priority 1000 puts this receiver early in the ordered broadcast, and the receiver aborts
        // it there.
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
        iFilter.setPriority(1000);
        registerReceiver(mediaButtonReceiver, iFilter);

        Log.i(TAG, "Service Created");
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
        Log.i(TAG, "Service Destroyed");
    }

    /**
     * Dispatches on the intent's action string, then builds a fresh PlayerState, broadcasts it
     * locally with the action as the broadcast action, and redraws the widgets. Null or unknown
     * actions skip the switch but still broadcast and redraw.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            synchronized (this) {

                String action = intent.getAction();
                Intent mIntent = new Intent();
                if (action != null) {
                    switch (action) {
                        case "STOP":
                            stopForeground(true);
                            // Broadcast as PAUSE so listeners treat a stop like a pause.
                            action = "PAUSE";
                            unregisterRemoteClient();
                            releaseResources();
                            stopSelf();
                            break;
                        case "PLAY":
                            // Three cases: playing pauses, paused with a saved position resumes
                            // there, and anything else starts the track from its beginning and
                            // registers PauseFlipManager.
                            if (mediaPlayer.isPlaying()) {
                                pausePlayback();
                            } else if (seekPosition > 0) {
                                resumePlayback();
                            } else {
                                playSong();
                                PauseFlipManager.getInstance().register();
                            }
                            showNotification();
                            break;
                        case "PLAY_INDEX":
                            // A missing extra yields -1 and replays the current track; the given
                            // index is not range-checked here.
                            int index = intent.getIntExtra("play_index", -1);
                            if (index != -1) {
                                songIndex = index;
                            }

                            playSong();
                            break;
                        case "NEXT":
                            // While playing, the next track starts at once. While paused it is
                            // only loaded and shown, and seekPosition is 0, so the next PLAY
                            // starts it from the top. With five tracks at index 4, the index goes
                            // to 5 and wraps to 0.
                            ensureIndexInRange(++songIndex);
                            if (mediaPlayer.isPlaying()) {
                                playSong();
                                break;
                            } else {
                                loadTrack();
                                showNotification();
                            }
                            break;
                        case "PREV":
                            // From index 0 the index drops to -1 and wraps to the last track;
                            // otherwise the same play-or-load rule as NEXT applies.
                            ensureIndexInRange(--songIndex);
                            if (mediaPlayer.isPlaying()) {
                                playSong();
                                break;
                            } else {
                                loadTrack();
                                showNotification();
                            }
                            break;
                        case "SHUFFLE":
                            // The flag flips before the null check, so with no playlist it still
                            // toggles, but the early return skips the broadcast and widget redraw.
                            playbackStatus.setShuffle(!playbackStatus.isShuffle());

                            if(playlist == null) {
                                return super.onStartCommand(intent, flags, startId);
                            }

                            if(playbackStatus.isShuffle()) {
                                // Shuffle turned on: the current track is pulled out and put back
                                // at songIndex, so the index still points to the playing track.
                                Track t = playlist.get(songIndex);
                                playlist.remove(songIndex);
                                Collections.shuffle(playlist);
                                playlist.add(songIndex, t);
                            } else {
                                // Turning shuffle off reorders by track number; songIndex is left
                                // unchanged.
                                sortPlaylist();
                            }

                            // Tells listeners the list order changed.
                            mIntent.putExtra("play_list_change", true);

                            break;
                        case "REPEAT_TRACK":
                            // Cycles 0 to 2, 2 to 1 and 1 back to 0, matching the off, repeat-all
                            // and repeat-one modes that onCompletion reads.
                            switch (playbackStatus.getRepeatMode()) {
                                case 1:
                                    playbackStatus.setRepeatMode(0);
                                    break;
                                case 2:
                                    playbackStatus.setRepeatMode(1);
                                    break;
                                case 0:
                                    playbackStatus.setRepeatMode(2);
                                    break;
                            }
                            break;
                            case "PLAY_LIST_LOADED":
                                mIntent.putExtra("play_list_change", true);
                                // Starts the current track and saves the new list to playlistStore
                                // in the background.
                                playSong();
                                startPlaylistSave();
                                break;
                    }
                }

                // Built after every command so the broadcast and widgets see the state the command
                // left behind.
                playbackStatus = new PlayerState(
                        songIndex,
                        mediaPlayer.isPlaying(),
                        playbackStatus.isShuffle(),
                        playbackStatus.getRepeatMode(),
                        mediaPlayer.getCurrentPosition(),
                        Math.max(mediaPlayer.getDuration(), 0)
                );

                Log.i(TAG, "Received Request Action: " + action);
                // Here we notify the app about the status
                mIntent.putExtra("key_status", playbackStatus);
                mIntent.setAction(action);
                LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);

                updateWidgets();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Clears seekPosition so the next PLAY starts the chosen track from its beginning; the index
     * is not range-checked.
     */
    public static void setSongIndex(int songIndex) {
        MusicService.songIndex = songIndex;
        MusicService.seekPosition = 0;
    }

    /**
     * Callers move songIndex first and pass the new value; this method wraps it at either end and
     * leaves it alone otherwise. With five tracks, 5 becomes 0 and -1 becomes 4; a null playlist
     * also gives 0. seekPosition is cleared in every case.
     */
    public void ensureIndexInRange(int songIndex) {
        if(playlist == null || songIndex >= playlist.size()) {
            MusicService.songIndex = 0;
        } else if(songIndex < 0) {
            MusicService.songIndex = playlist.size() - 1;
        }
        MusicService.seekPosition = 0;
    }

    /**
     * Returns null below Android O, where showNotification does not call it; low importance keeps
     * the notification silent.
     */
    private static NotificationChannel buildNotificationChannel(Context context) {
        NotificationChannel notificationChannel = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_LOW;
            notificationChannel = new NotificationChannel(
                    context.getString(R.string.notification_channel_id),
                    name,
                    importance
                );
            notificationChannel.setDescription(description);
        }

        return notificationChannel;
    }

    /**
     * Wraps the list in a synchronized view and restores the index saved as SONG_POS, falling back
     * to 0 when it is past the end. A non-numeric saved value makes parseInt throw.
     */
    public static void setPlaylist(List<Track> playlist) {
        MusicService.playlist = Collections.synchronizedList(playlist);
        MusicService.songIndex =
                Integer.parseInt(MusicApplication.getPrefString("SONG_POS", "0"));

        if(MusicService.songIndex >= playlist.size()) {
            MusicService.songIndex = 0;
        }
    }
}
