/*
 * Drives the now-playing screen: the title, artist, queue position, cover, favourite heart, repeat
 * and shuffle tints, and a seek bar with time labels. Most control clicks become an Intent to
 * MusicService carrying an action string; others open activities, popups or a video search.
 * onResume registers a receiver for playback broadcasts, then asks the service for a status
 * update. onStatusChanged redraws from the PlayerState and MusicService's current song, and it
 * starts a SeekBarUpdater Handler while playing. That Handler polls the service until playback
 * stops; onPause unregisters the receiver and stops the updater.
 */
package com.sk.upgrade.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sk.music.R;
import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.listener.SongStatusListener;
import com.sk.upgrade.receiver.WeakReferenceReceiver;
import com.sk.upgrade.theme.ThemeColors;
import com.sk.upgrade.model.PlayerState;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.presenter.SongPresenter;
import com.sk.upgrade.db.PlaylistDao;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.EqualizerActivity;
import com.sk.upgrade.ui.activity.PlayerUIActivity;
import com.sk.upgrade.ui.activity.base.BaseFragment;
import com.sk.upgrade.ui.custom.CornerDrawables;
import com.sk.upgrade.util.MusicUtils;

public class PlayerUIFragment extends BaseFragment<SongPresenter> implements SongStatusListener {
    /**
     * Read only by updateProgress, which skips every view update while it is true.
     */
    boolean seeking;
    PlaylistDao favoriteManager;
    String logTag = PlayerUIFragment.class.getSimpleName();
    private BroadcastReceiver receiver;
    /**
     * At most one updater is kept: onStatusChanged stops the old one before replacing it, and
     * onPause stops it and nulls the field.
     */
    private SeekBarUpdater seekBarUpdater;
    protected SeekBar seekBar;
    protected TextView tvTimeElipsed;
    protected TextView tvSongLength;
    protected TextView tvArtist;
    protected TextView tvSongTitle;
    protected TextView tvIndex;
    protected ImageView ctrlNowPlayingPrev;
    protected ImageView ctrlNowPlayingNext;
    protected ImageView ctrlNowPlayingRepeat;
    protected ImageView ctrlNowPlayingShuffle;
    protected ImageView ctrlNowPlayingPlay;
    protected ImageView ctrlPlayList;
    protected ImageView ctrlSpeed;
    protected ImageView ivCover;
    protected ImageView ivFavorite;
    protected ImageView ctrlVolume;
    protected ImageView ctrlVideo;
    /**
     * Id of the song whose cover was last loaded; 0 means none yet. updateNowPlaying uses it to
     * load the cover only when the song changes.
     */
    private long lastSongId;

    public PlayerUIFragment() {
        super(R.layout.fragment_player_layout, null);
    }

    public static PlayerUIFragment newInstance() {
        return new PlayerUIFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(logTag, "Fragment Activity Created");
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The seek bar is looked up in the activity's view tree rather than bound. The early
        // return above leaves it unset.
        seekBar = activity.findViewById(R.id.seekBar);

        // The speed control appears from API 23, where MediaPlayer playback parameters exist;
        // older devices get the video search button instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ctrlSpeed.setVisibility(View.VISIBLE);
        } else {
            ctrlVideo.setVisibility(View.VISIBLE);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    @Optional
    public void onClick(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Service intent sent at the end for the cases that break; cases that return never send
        // it.
        Intent i = new Intent(activity, MusicService.class);
        switch (view.getId()) {
            case R.id.iv_equalizer:
                Intent intent = new Intent(activity, EqualizerActivity.class);
                activity.startActivity(intent);
                return;
            case R.id.iv_now_playing_favorite:
                // The tag holds the drawable id of the heart currently shown. updateNowPlaying
                // sets it, and the icon and tag flip here before the stored favourite is toggled.
                if (((int) view.getTag()) == R.drawable.ic_favorite) {
                    ((ImageView) view).setImageResource(R.drawable.ic_favorite_off);
                    view.setTag(R.drawable.ic_favorite_off);
                } else {
                    ((ImageView) view).setImageResource(R.drawable.ic_favorite);
                    view.setTag(R.drawable.ic_favorite);
                }

                toggleFavorite();
                return;
            case R.id.iv_speed_control:
                showSpeedPopup(view);
                return;
            case R.id.iv_play_list:
                Intent intentPlayList = new Intent(activity, PlayerUIActivity.class);
                intentPlayList.putExtra("show_play_list", true);
                startActivity(intentPlayList);
                return;
            case R.id.iv_now_playing_shuffle:
                // Tint is chosen from the status before the service handles SHUFFLE. If shuffle is
                // currently off, the icon gets the accent tint for the state it is about to enter;
                // otherwise it turns white.
                ctrlNowPlayingShuffle.setColorFilter(!MusicService.getPlaybackStatus().isShuffle() ? ThemeColors.getIconTintColor() : getResources().getColor(R.color.white));
                i.setAction("SHUFFLE");
                break;
            case R.id.iv_now_playing_repeat:
                //repeat mode is toggled by user
                i.setAction("REPEAT_TRACK");
                break;
            case R.id.iv_now_playing_play:
                //If we have to start the playback then we have to notify the service through intent
                i.setAction("PLAY");

                /*To be done for steady scrolling text view*/
                tvSongTitle.setFocusable(true);
                tvSongTitle.setFocusableInTouchMode(true);
                tvSongTitle.requestFocus();
                break;
            case R.id.iv_now_playing_next:
                i.setAction("NEXT");
                break;
            case R.id.iv_now_playing_prev:
                i.setAction("PREV");
                break;
            case R.id.iv_volume_control:
                showVolumePopup(view);
                return;
            case R.id.iv_video_control:
                try {
                    Track item = MusicService.getCurrentSong();
                    Intent searchIntent = new Intent(Intent.ACTION_SEARCH);
                    searchIntent.setPackage("com.google.android.youtube");
                    // Query is the title plus the artist, or the album when the artist equals
                    // MediaStore.UNKNOWN_STRING. For example, a title "Song" with an unknown
                    // artist and album "Live" searches "Song Live".
                    searchIntent.putExtra(SearchManager.QUERY, item.getTitle() + " " + (item.getArtist().equals(MediaStore.UNKNOWN_STRING) ? item.getAlbum() : item.getArtist()));
                    // NEW_TASK is set because the activity is started from the view's context.
                    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(searchIntent);
                } catch (ActivityNotFoundException anfe) {
                    try {
                        // With no app to handle the search, the app's store page is opened
                        // instead. If that fails too, a toast is shown.
                        view.getContext().startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri
                                        .parse("https://play.google.com/store/apps/details?id="
                                                + "com.google.android.youtube")
                        ));
                    } catch (Exception e) {
                        Toast.makeText(activity, "Oops! Youtube app missing.", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
        }
        // Reached by the shuffle, repeat, play, next and prev cases, and by any unmatched view id,
        // whose intent then has no action.
        activity.startService(i);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(logTag, "Fragment Paused");
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        receiver = null;
        // Stops the Handler from posting further ticks once the fragment leaves the foreground.
        if (seekBarUpdater != null) {
            seekBarUpdater.stopUpdates();
            seekBarUpdater = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(logTag, "Fragment Resumed");
        // A new receiver per resume, paired with the unregister in onPause.
        receiver = new WeakReferenceReceiver<>(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NEXT");
        intentFilter.addAction("PREV");
        intentFilter.addAction("PLAY");
        intentFilter.addAction("SHUFFLE");
        intentFilter.addAction("REPEAT_TRACK");
        intentFilter.addAction("PAUSE");
        intentFilter.addAction("PLAY_INDEX");
        intentFilter.addAction("ACTION_STATUS_UPDATE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
        // The receiver is registered before this request, so a status broadcast sent in reply is
        // not missed and the screen fills in right after resuming.
        Intent intent = new Intent(getContext(), MusicService.class);
        intent.setAction("ACTION_STATUS_UPDATE");
        getContext().startService(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag, "Fragment start");

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    /**
     * Flips the stored favourite flag for the current song. The click handler has already flipped
     * the icon, so both stay in step only if the stored state matched the icon beforehand.
     */
    public void toggleFavorite() {
        Track item = MusicService.getCurrentSong();
        if (!favoriteManager.isFavorite(item))
            favoriteManager.addFavorite(item);
        else favoriteManager.removeFavorite(item);
    }

    /**
     * Returns without touching any view when the service has no current song. Otherwise the text
     * comes from the service's current song, while play state, repeat mode and shuffle come from
     * the given status.
     */
    protected void updateNowPlaying(PlayerState status) {
        Track item = MusicService.getCurrentSong();
        if (item == null) return;

        tvSongTitle.setText(item.getTitle());

        tvSongTitle.setFocusable(true);
        tvSongTitle.requestFocus();
        tvArtist.setText(item.getArtist());

        // Integer addition happens before string concatenation, so index 4 in a ten-song queue
        // shows "5/10".
        tvIndex.setText(MusicService.getSongIndex() + 1 + "/" + MusicService.getPlaylist().size());

        ctrlNowPlayingPlay.setImageResource(status.isPlaying() ? R.drawable.pause_main_btn : R.drawable.play_main_btn);

        int colorAccent = ThemeColors.getIconTintColor();
        // Repeat mode 1 gets the repeat-one icon; any other value gets the plain icon. Mode 0 is
        // tinted white and any nonzero mode gets the accent tint.
        if (status.getRepeatMode() == 1) {
            ctrlNowPlayingRepeat.setImageResource(R.drawable.ic_repeat_one);
        } else {
            ctrlNowPlayingRepeat.setImageResource(R.drawable.ic_repeat);
        }
        ctrlNowPlayingRepeat.setColorFilter(status.getRepeatMode() == 0 ? getResources().getColor(R.color.white) : colorAccent);
        ctrlNowPlayingShuffle.setColorFilter(!status.isShuffle() ? getResources().getColor(R.color.white) : colorAccent);

        // Skips the cover reload when a status update repeats the same song, so play/pause
        // broadcasts do not refetch the picture.
        if (lastSongId == 0 || lastSongId != item.getId()) {

            try {
                Uri albumArtUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, item.getId());
                if (albumArtUri != null) {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(getActivity(), albumArtUri);
                        // Glide's disk and memory caches are both bypassed, so the embedded bytes
                        // are decoded fresh for each new song.
                        Glide.with(getActivity()).load(mmr.getEmbeddedPicture()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.default_cover).into(ivCover);
                    } finally {
                        mmr.release();
                    }
                }
            } catch (Exception e) {
                ivCover.setImageResource(R.drawable.default_cover);
                e.printStackTrace();
            }

            // Recorded even after a failed load, so a song without readable art is not retried on
            // every status update.
            lastSongId = item.getId();
        }

        if (favoriteManager.isFavorite(item)) {
            // The tag is set together with the icon because onClick reads it to decide which way
            // to toggle.
            ivFavorite.setImageResource(R.drawable.ic_favorite);
            ivFavorite.setTag(R.drawable.ic_favorite);
        } else {
            ivFavorite.setImageResource(R.drawable.ic_favorite_off);
            ivFavorite.setTag(R.drawable.ic_favorite_off);
        }
    }

    @Override
    public void onStatusChanged(PlayerState status) {
        Log.i(logTag, "Notified Item changed: " + status.getQueueIndex());

        updateNowPlaying(status);

        // Each playing status restarts polling from scratch, so repeated broadcasts never leave
        // two updaters posting at once.
        if (status.isPlaying()) {
            // only one updater may run at a time
            if (seekBarUpdater != null) {
                seekBarUpdater.stopUpdates();
            }
            seekBarUpdater = new SeekBarUpdater();
            seekBarUpdater.startUpdates();
        } else {
            // When not playing, only the length label and the seek bar maximum are refreshed;
            // progress and the elapsed label keep their last values.
            tvSongLength.setText(MusicUtils.formatDuration(status.getDuration()));
            seekBar.setMax(status.getDuration());
        }

    }

    @Override
    public void onPlaylistChanged(PlayerState status) {
        Log.i(logTag, "Notified DataSet changed");
    }

    /**
     * Inflates the volume popup and shows it relative to the clicked button. Its seek bar spans
     * the music stream's volume range and starts at the current level. VolumeSeekListener receives
     * the fragment and the AudioManager to apply changes.
     */
    protected void showVolumePopup(View view) {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout viewGroup = (RelativeLayout) inflater.inflate(R.layout.layout_volume_popup, null);
        final PopupWindow volPopWindow = new PopupWindow(viewGroup, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (MusicUtils.isLollipopOrLater()) {
            volPopWindow.setElevation(MusicUtils.dpToPx(15));
        } else {
            volPopWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
        }

        volPopWindow.setOutsideTouchable(true);
        volPopWindow.setFocusable(true);
        // The vertical offset is the button's top minus 100sp converted to pixels.
        volPopWindow.showAsDropDown(view, 0, view.getTop() - MusicUtils.spToPx(100));

        // One dp in pixels, passed to the corner drawable as a multiple of seven.
        int width = MusicUtils.dpToPx(1);
        CornerDrawables.CornerPosition pos = CornerDrawables.CornerPosition.SINGLEROW;
        viewGroup.setBackgroundDrawable(CornerDrawables.createCornerDrawable(
                pos, Color.BLACK, width * 7, new int[]{
                        MusicApplication.themeColors.getPrimaryDarkColor(), MusicApplication.themeColors.getPrimaryDarkColor()
                }, MusicUtils.dpToPx(.5f)));

        SeekBar seekBar = viewGroup.findViewById(R.id.seek_bar_volume);
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, audioManager));
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void showSpeedPopup(View view) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout viewGroup = (RelativeLayout) inflater.inflate(R.layout.layout_speed_controller_popup, null);
        final PopupWindow speedPopWindow = new PopupWindow(viewGroup, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (MusicUtils.isLollipopOrLater()) {
            speedPopWindow.setElevation(MusicUtils.dpToPx(15));
        } else {
            speedPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Picker indexes 0 to 6 map to these labels; index 3, "Normal", stands for speed 1.0.
        String[] values = new String[]{"0.25x", "0.5x", "0.75x", "Normal", "1.25x", "1.5x", "2x"};
        NumberPicker picker = viewGroup.findViewById(R.id.number_picker);
        picker.setMaxValue(values.length - 1);
        picker.setMinValue(0);
        picker.setWrapSelectorWheel(false);
        picker.setDisplayedValues(values);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        speedPopWindow.setOutsideTouchable(true);
        speedPopWindow.setFocusable(true);
        speedPopWindow.showAsDropDown(view, 0, view.getTop() - MusicUtils.spToPx(100));
        float speed = MusicService.getMediaPlayer().getPlaybackParams().getSpeed();
        // Speed 0.0 is treated like 1.0 and shows "Normal". These preset values are exact binary
        // fractions, so the float equality checks can match them. Any other speed leaves the
        // picker value unchanged.
        if (speed == 1.0f || speed == 0.0f) {
            picker.setValue(3);
        } else if (speed == 0.25f) {
            picker.setValue(0);
        } else if (speed == 0.5f) {
            picker.setValue(1);
        } else if (speed == 0.75f) {
            picker.setValue(2);
        } else if (speed == 1.25f) {
            picker.setValue(4);
        } else if (speed == 1.5f) {
            picker.setValue(5);
        } else if (speed == 2.0f) {
            picker.setValue(6);
        }
        picker.setOnValueChangedListener(new SpeedChangeListener(this));
    }

    /**
     * Handler that posts itself as its own Runnable on the looper of the thread that created it.
     * The first tick comes one second after startUpdates. After that it reposts every 100 ms while
     * the service reports playing and the activity is present and not finishing, and it stops on
     * its own otherwise.
     */
    class SeekBarUpdater extends Handler implements Runnable {

        @Override
        public void run() {
            Log.i(logTag, "SeekBar thread is running ...");
            PlayerState playerState = MusicService.getPlaybackStatus();
            Activity activity = getActivity();
            if (playerState.isPlaying() && activity != null && !activity.isFinishing()) {
                updateProgress(playerState.getPosition(), playerState.getDuration());
                // Reposting only in this branch is what ends the loop once playback stops.
                this.postDelayed(this, 100);
            } else {
                Log.i(logTag, "SeekBar thread stopped ...");
            }
        }

        private void startUpdates() {
            this.postDelayed(this, 1000);
        }

        private void stopUpdates() {
            try {
                // Removes any pending tick of this runnable, so no further self-posting happens.
                this.removeCallbacks(this);
                Log.i(logTag, "SeekBar thread stopped ...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void updateProgress(int progress, int duration) {
            // Leaves the views alone while the seeking flag is set, so the displayed position is
            // not overwritten mid-seek.
            if (seeking) {
                return;
            }

            try {
                Log.i(logTag, "progress:" + progress + ", track:" + duration);

                tvSongLength.setText(MusicUtils.formatDuration(duration));
                seekBar.setMax(duration);
                seekBar.setProgress(progress);
                // For a duration of 180000 and progress 45000, the elapsed view shows "-" plus the
                // formatted 135000.
                int remaining = duration - progress;
                // A remaining time of zero or below, such as progress equal to duration, shows "0"
                // instead of a negative countdown.
                if (remaining > 0) {
                    tvTimeElipsed.setText("-" + MusicUtils.formatDuration(remaining));
                } else {
                    tvTimeElipsed.setText("0");
                }
            } catch (Exception e) {
                Log.e(logTag, e.getMessage());
            }
        }
    }
}
