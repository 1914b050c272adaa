/*
 * Robolectric tests of the title bar's more menu in TabActivity. Each test opens the popup from
 * the dots, clicks one item and checks what follows: an activity intent, a toast, a media store
 * row, the ringtone setting, a sensor listener, or the MusicService playlist and player. Playlist,
 * index and player are static state of MusicService, so play sets the index and sends
 * PLAY_LIST_LOADED before an item acts on the current song. setUp rebuilds Device's media store
 * stub and service controller for each test. choose returns the activity a click started, or null
 * when it starts none.
 */
package com.sk.upgrade.util;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.AlbumActivity;
import com.sk.upgrade.ui.activity.EqualizerActivity;
import com.sk.upgrade.ui.activity.SearchActivity;
import com.sk.upgrade.ui.activity.SettingsActivity;
import com.sk.upgrade.ui.activity.TrackInfoActivity;
import com.sk.upgrade.ui.activity.tabactivity.TabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    /**
     * The store's details page for the YouTube package, which the YouTube test registers as
     * resolvable so that the fallback VIEW intent has somewhere to go.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.google.android.youtube";

    private Application app;
    private TabActivity tab;

    @Before
    public void setUp() throws Exception {
        // Device.install must come first: it registers the media store stub that querySongs reads
        // and creates the service controller that Device.idle later drives.
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        // The whole media store list becomes the playlist with index 0, as static service state,
        // before TabActivity starts.
        MusicService.setPlaylist(new MediaStoreQuery(app).querySongs());
        MusicService.setSongIndex(0);
        tab = Device.start(app, new Intent(app, TabActivity.class));
    }

    @Test
    public void eachItemActsOnThePlayingSongAndClosesThePopup() {
        // The search query joins the current song's title and artist, here title "Amber Window"
        // and artist "Nadia Reyes".
        play(0);
        Intent youTube = choose(R.id.tv_more_find_in_you_tube).intent;
        assertEquals(Intent.ACTION_SEARCH, youTube.getAction());
        assertEquals("com.google.android.youtube", youTube.getPackage());
        assertEquals("Amber Window Nadia Reyes", youTube.getStringExtra("query"));
        assertTrue((youTube.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Ringtone starts no activity; it writes the song as an is_ringtone row on the internal
        // volume, with the same title and _data, and makes that row's uri the default ringtone.
        assertNull(choose(R.id.tv_more_ringtone));
        assertEquals("Ringtone set \"Amber Window\"", ShadowToast.getTextOfLatestToast());
        try (Cursor ringtone = app.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "_data"}, "is_ringtone=1", null, null)) {
            assertEquals(1, ringtone.getCount());
            ringtone.moveToFirst();
            assertEquals("Amber Window", ringtone.getString(1));
            assertEquals("/sdcard/Music/amber_window.mp3", ringtone.getString(2));
            assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, ringtone.getLong(0)),
                    RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        }

        // Delete removes media row 1 and its playlist entry, leaving 8 songs; the song that slides
        // into index 0, "Cedar Smoke", plays at once.
        assertNull(choose(R.id.tv_more_delete));
        assertEquals(0, rows(1));
        assertEquals(8, MusicService.getPlaylist().size());
        assertEquals("Song Deleted", ShadowToast.getTextOfLatestToast());
        assertPlaying("Cedar Smoke");

        // The artist item reuses AlbumActivity: the "album" extra holds the artist's name and the
        // "artist" flag is true, while the album item sends the album name, false and the current
        // song's id.
        Intent artist = choose(R.id.tv_more_artist).intent;
        assertEquals(AlbumActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals("The Quiet Harbors", artist.getStringExtra("album"));
        assertTrue(artist.getBooleanExtra("artist", false));
        Intent album = choose(R.id.tv_more_album).intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("Salt and Cedar", album.getStringExtra("album"));
        assertFalse(album.getBooleanExtra("artist", true));
        assertEquals(5L, album.getLongExtra("song_id", -1));

        // Settings is the one item started for a result, with request code 0.
        ShadowActivity.IntentForResult settings = choose(R.id.tv_more_settings);
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(0, settings.requestCode);
        assertEquals(TrackInfoActivity.class.getName(), choose(R.id.tv_more_track_info).intent.getComponent().getClassName());
        Intent recent = choose(R.id.tv_more_recent_playlist).intent;
        assertEquals(SearchActivity.class.getName(), recent.getComponent().getClassName());
        assertTrue(recent.getBooleanExtra("show_recent_play_list", false));
        assertEquals(EqualizerActivity.class.getName(), choose(R.id.tv_more_equalizer).intent.getComponent().getClassName());
        // None of the items that only open activities stops or changes playback.
        assertPlaying("Cedar Smoke");
    }

    @Test
    public void pauseOnFlipTurnsOnThenOffAndFaceDownPausesWhileOn() {
        // Without a registered accelerometer there would be no sensor for the app to listen to,
        // and the face-down event below would reach no listener.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        play(0);

        assertNull(choose(R.id.tv_more_pause_on_flip));
        assertEquals("Pause on flip is On", ShadowToast.getTextOfLatestToast());
        // A reading of -9.8 on z is gravity with the screen facing down, which pauses playback
        // while the option is on.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, -9.8f}).setTimestamp(1).build());
        Device.idle(app);
        assertFalse(MusicService.getPlaybackStatus().isPlaying());

        // Turning the option off stores "false" under PAUSE_FLIP and unregisters the sensor
        // listener.
        assertNull(choose(R.id.tv_more_pause_on_flip));
        assertEquals("Pause on flip is Off", ShadowToast.getTextOfLatestToast());
        assertEquals("false", MusicApplication.getPrefString("PAUSE_FLIP", null));
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void youTubeSearchUsesTheAlbumForAnUnknownArtistThenFallsBackToTheStoreThenAToast() {
        // With WhatsApp clips not hidden, the fresh query also returns the "AUD-" recordings, so
        // the playlist is rebuilt from it.
        MusicApplication.hideWhatsappTracks = false;
        List<Track> songs = new MediaStoreQuery(app).querySongs();
        MusicService.setPlaylist(songs);
        // Steps to the first title starting "AUD-"; if there were none, get would throw before
        // play.
        int clip = 0;
        while (!songs.get(clip).getTitle().startsWith("AUD-")) clip++;
        play(clip);
        // For this clip the expected query is the title followed by "WhatsApp Audio" in place of
        // an artist name.
        assertEquals("AUD-20240312-WA0004 WhatsApp Audio", choose(R.id.tv_more_find_in_you_tube).intent.getStringExtra("query"));

        // From here, starting an intent that nothing resolves throws; the YouTube search now fails
        // and the app falls back to the store page registered next.
        shadowOf(app).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "com.android.vending.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        Intent shown = choose(R.id.tv_more_find_in_you_tube).intent;
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals(STORE_PAGE, shown.getDataString());

        // With the store entry removed too, both intents fail, so no activity starts and only a
        // toast is shown.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(store, "com.android.vending");
        assertNull(choose(R.id.tv_more_find_in_you_tube));
        assertEquals("Oops! Youtube app missing.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteKeepsAMiddleIndexStepsBackFromTheLastResetsWhenEmptyAndFailsSafely() {
        // Copy of the 9 starting songs, kept to name songs by their first positions after deletes
        // shift the playlist.
        List<Track> songs = new ArrayList<>(MusicService.getPlaylist());
        // Deleting index 2 of 9 keeps index 2, where the old index 3 now sits.
        play(2);
        choose(R.id.tv_more_delete);
        assertEquals(2, MusicService.getSongIndex());
        assertPlaying(songs.get(3).getTitle());

        // The list is now 0,1,3,4,5,6,7,8 in first positions; index 7 is the last entry, so after
        // the delete the index steps back to 6, which is songs 7 of the copy.
        play(7);
        choose(R.id.tv_more_delete);
        assertEquals(6, MusicService.getSongIndex());
        assertEquals(7, MusicService.getPlaylist().size());
        assertPlaying(songs.get(7).getTitle());

        // A one-song playlist: deleting it empties the list and resets the index to 0.
        Track only = songs.get(0);
        MusicService.setPlaylist(new ArrayList<>(Arrays.asList(only)));
        play(0);
        choose(R.id.tv_more_delete);
        assertEquals(0, MusicService.getSongIndex());
        assertTrue(MusicService.getPlaylist().isEmpty());
        assertEquals(0, rows(only.getId()));

        // The first song's row is already gone, so deleting it again fails: the list keeps both
        // songs and the player is stopped.
        MusicService.setPlaylist(new ArrayList<>(Arrays.asList(only, songs.get(1))));
        play(0);
        choose(R.id.tv_more_delete);
        assertEquals("Unable to Delete this Song.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MusicService.getPlaylist().size());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(MusicService.getMediaPlayer()).getState());
        assertFalse(MusicService.getPlaybackStatus().isPlaying());
    }

    /** Plays the playlist's song at index as the app does: index set, then PLAY_LIST_LOADED to the service. */
    private void play(int index) {
        // The index must be set before the start: PLAY_LIST_LOADED plays whatever the index points
        // to.
        MusicService.setSongIndex(index);
        app.startService(new Intent(app, MusicService.class).setAction("PLAY_LIST_LOADED"));
        // Delivers the start command to the service, creating it on first use, and runs the main
        // looper so playback has begun before the assertion.
        Device.idle(app);
        assertTrue(MusicService.getPlaybackStatus().isPlaying());
    }

    /** Opens the more menu from the dots, clicks an item, checks the popup closed; returns the activity started, or null. */
    private ShadowActivity.IntentForResult choose(int item) {
        tab.findViewById(R.id.iv_title_bar_settings_dots).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        assertFalse(popup.isShowing());
        // Lets the clicked item's work, including service starts and posted tasks, finish before
        // the result is read.
        Device.idle(app);
        // The plain started-activity entry is read only to drop it; the for-result entry is
        // returned, as it holds both the intent and the request code.
        shadowOf(tab).getNextStartedActivity();
        return shadowOf(tab).getNextStartedActivityForResult();
    }

    private void assertPlaying(String title) {
        assertEquals(title, MusicService.getCurrentSong().getTitle());
        assertTrue(MusicService.getPlaybackStatus().isPlaying());
        // The shadow player's STARTED state shows the media player itself is running, not only the
        // service's status flag.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MusicService.getMediaPlayer()).getState());
    }

    private int rows(long id) {
        // The stub narrows a uri with an appended id to that row, so the count is 1 while the
        // track exists and 0 once deleted.
        try (Cursor c = app.getContentResolver().query(
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), null, null, null, null)) {
            return c.getCount();
        }
    }
}
