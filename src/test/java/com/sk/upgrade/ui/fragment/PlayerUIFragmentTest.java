/*
 * Robolectric tests for the now-playing page. They cover the title, artist and index texts, the
 * play, next, previous, shuffle, repeat and favorite buttons, seeking, the volume and speed
 * popups, the video search and the playlist button. Most tests open the player through
 * PlayerStart.tapSong via open, which stores the player that click, text and icon read. click
 * idles after each tap, so service intents are delivered before the assertions run. install
 * registers an activity and filter with the shadow package manager, so intent resolution finds or
 * misses YouTube and the store as each test needs.
 */
package com.sk.upgrade.ui.fragment;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.db.PlaylistDao;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.theme.ThemeColors;
import com.sk.upgrade.ui.PlayerStart;
import com.sk.upgrade.ui.activity.PlayerUIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerUIFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PlayerUIActivity player;

    private PlayerUIActivity open(int index) {
        player = PlayerStart.tapSong(app, index, false).get();
        return player;
    }

    /**
     * Returns the clicked view so a test can go on checking its tint.
     */
    private View click(int id) {
        View view = player.findViewById(id);
        view.performClick();
        Device.idle(app);
        return view;
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The component that stands for the YouTube search activity. STORE stands for a store app that
     * can open https pages.
     */
    private static final ComponentName YOUTUBE = new ComponentName("com.google.android.youtube", "com.google.android.youtube.SearchActivity");
    private static final ComponentName STORE = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");

    /** An app on the device that answers the filter. */
    private void install(ComponentName activity, IntentFilter filter) throws Exception {
        // Implicit intents passed to startActivity only match filters with the default category,
        // so it is added to every filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /**
     * The expected filters use SRC_ATOP so they can be compared with the filter set on each icon.
     */
    private static PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void nowPlayingShowsTheSongAndItsButtonsDriveTheService() {
        open(2);
        Track song = MusicService.getPlaylist().get(2);
        assertEquals(song.getTitle(), text(R.id.tvSongTitle));
        assertEquals("The Quiet Harbors", text(R.id.tvSongArtist));
        // The index text is one-based: index 2 shows as "3/" followed by the playlist size.
        assertEquals("3/" + MusicService.getPlaylist().size(), text(R.id.tvSongIndex));
        // The song starts playing when it is opened, so the button first shows the pause icon.
        assertEquals(R.drawable.pause_main_btn, icon(R.id.iv_now_playing_play));

        click(R.id.iv_now_playing_play);
        assertFalse(MusicService.getMediaPlayer().isPlaying());
        assertEquals(R.drawable.play_main_btn, icon(R.id.iv_now_playing_play));

        click(R.id.iv_now_playing_next);
        assertEquals(MusicService.getPlaylist().get(3).getTitle(), text(R.id.tvSongTitle));
        assertEquals("4/" + MusicService.getPlaylist().size(), text(R.id.tvSongIndex));
        click(R.id.iv_now_playing_prev);
        assertEquals(song.getTitle(), text(R.id.tvSongTitle));
        assertEquals(2, MusicService.getSongIndex());

        // Shuffle on is tinted with the accent color and shuffle off with white.
        ImageView shuffle = (ImageView) click(R.id.iv_now_playing_shuffle);
        assertTrue(MusicService.getPlaybackStatus().isShuffle());
        assertEquals(tint(ThemeColors.getIconTintColor()), shuffle.getColorFilter());
        click(R.id.iv_now_playing_shuffle);
        assertFalse(MusicService.getPlaybackStatus().isShuffle());
        assertEquals(tint(app.getResources().getColor(R.color.white)), shuffle.getColorFilter());
    }

    // The service cycles 0 -> 2 -> 1 -> 0; mode 1 alone shows repeat-one, mode 0 alone is white.
    @Test
    public void repeatIconAndTintFollowEachMode() {
        open(0);
        int accent = ThemeColors.getIconTintColor();
        int white = app.getResources().getColor(R.color.white);
        ImageView repeat = (ImageView) player.findViewById(R.id.iv_now_playing_repeat);
        assertEquals(tint(white), repeat.getColorFilter());
        // Each triple gives the repeat mode, icon and tint expected after one more click, starting
        // from mode 0, which is white.
        int[][] expected = {{2, R.drawable.ic_repeat, accent}, {1, R.drawable.ic_repeat_one, accent}, {0, R.drawable.ic_repeat, white}};
        for (int[] step : expected) {
            click(R.id.iv_now_playing_repeat);
            assertEquals(step[0], MusicService.getPlaybackStatus().getRepeatMode());
            assertEquals(step[1], icon(R.id.iv_now_playing_repeat));
            assertEquals(tint(step[2]), repeat.getColorFilter());
        }
    }

    @Test
    public void favoriteButtonAddsTheSongAndRemovesItAgain() {
        open(1);
        Track song = MusicService.getCurrentSong();
        PlaylistDao favorites = new PlaylistDao(app);
        // The favorite state is read back through PlaylistDao, so the button must change the
        // stored favorites, not just the icon.
        assertFalse(favorites.isFavorite(song));
        assertEquals(R.drawable.ic_favorite_off, icon(R.id.iv_now_playing_favorite));
        click(R.id.iv_now_playing_favorite);
        assertTrue(favorites.isFavorite(song));
        assertEquals(R.drawable.ic_favorite, icon(R.id.iv_now_playing_favorite));
        click(R.id.iv_now_playing_favorite);
        assertFalse(favorites.isFavorite(song));
        assertEquals(R.drawable.ic_favorite_off, icon(R.id.iv_now_playing_favorite));
    }

    @Test
    public void draggingTheSeekBarMovesThePlayer() {
        open(0);
        // The seek bar takes the song's length on the first update tick.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.seekBar);
        assertEquals(MusicService.getMediaPlayer().getDuration(), seekBar.getMax());
        float y = seekBar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The drag runs from 20% to 60% of the width. The new position is only bounded between
        // half and three quarters of the max, to allow for the bar's padding, but the progress
        // must equal the player's position exactly.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seekBar.getWidth() * 0.2f, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, seekBar.getWidth() * 0.6f, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, seekBar.getWidth() * 0.6f, y, 0));
        Device.idle(app);
        int position = MusicService.getMediaPlayer().getCurrentPosition();
        assertTrue(position > seekBar.getMax() / 2 && position < seekBar.getMax() * 3 / 4);
        assertEquals(seekBar.getProgress(), position);
    }

    @Test
    public void volumeAndSpeedPopupsSetStreamVolumeAndPlaybackSpeed() {
        open(0);
        click(R.id.iv_volume_control);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.seek_bar_volume);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        // Moving the volume bar to 3 must set the music stream to 3.
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        click(R.id.iv_speed_control);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        NumberPicker picker = popup.getContentView().findViewById(R.id.number_picker);
        assertEquals("Normal", picker.getDisplayedValues()[picker.getValue()]);
        // The user turns the picker from Normal to 1.5x while the song plays.
        picker.setValue(5);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 3, 5);
        assertEquals(1.5f, MusicService.getMediaPlayer().getPlaybackParams().getSpeed(), 0f);
        assertTrue(MusicService.getMediaPlayer().isPlaying());
    }

    @Test
    public void videoButtonSearchesYouTubeForTitleAndArtist() throws Exception {
        open(0);
        // With activity checks on, starting an activity that nothing resolves throws, and that is
        // what drives the page's fallbacks.
        shadowOf(app).checkActivities(true);
        install(YOUTUBE, new IntentFilter("android.intent.action.SEARCH"));
        click(R.id.iv_video_control);
        Intent search = shadowOf(player).getNextStartedActivity();
        assertEquals("com.google.android.youtube", search.getPackage());
        // The query is the title and the artist joined by a space.
        assertEquals("Amber Window Nadia Reyes", search.getStringExtra("query"));
    }

    // An "<unknown>" artist is replaced by the album; without YouTube the store page, then a toast.
    @Test
    public void videoSearchUsesAlbumForUnknownArtistAndFallsBack() throws Exception {
        open(0);
        // The artist is "<unknown>" and the album is "Hits", so the album is used in its place.
        Track unknown = new Track(0, 11, "Voice Note", "<unknown>", "Hits", 48000);
        MusicService.setPlaylist(new ArrayList<>(Arrays.asList(unknown)));
        MusicService.setSongIndex(0);
        shadowOf(app).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        install(STORE, web);
        click(R.id.iv_video_control);
        Intent page = shadowOf(player).getNextStartedActivity();
        // With only the store installed, the page opens the store's web page for YouTube instead
        // of a search.
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.youtube", page.getDataString());

        // With nothing left to resolve, the page shows a toast instead of starting an activity.
        shadowOf(app.getPackageManager()).removeActivity(STORE);
        click(R.id.iv_video_control);
        assertEquals("Oops! Youtube app missing.", ShadowToast.getTextOfLatestToast());

        install(YOUTUBE, new IntentFilter("android.intent.action.SEARCH"));
        click(R.id.iv_video_control);
        // Once YouTube is back, the query pairs the title with the album: "Voice Note Hits".
        assertEquals("Voice Note Hits", shadowOf(player).getNextStartedActivity().getStringExtra("query"));
    }

    @Test
    public void playlistButtonOpensThePlaylistPage() {
        // The controller is kept so the playlist intent can be handed back to this same activity.
        ActivityController<PlayerUIActivity> controller = PlayerStart.tapSong(app, 0, false);
        player = controller.get();
        click(R.id.iv_play_list);
        Intent playList = shadowOf(player).getNextStartedActivity();
        assertEquals(PlayerUIActivity.class.getName(), playList.getComponent().getClassName());
        // singleTop: Android hands the intent to the player already on top.
        controller.newIntent(playList);
        Device.idle(app);
        // Page 1 of the pager is the playlist page.
        assertEquals(1, ((ViewPager) player.findViewById(R.id.pager)).getCurrentItem());
    }
}
