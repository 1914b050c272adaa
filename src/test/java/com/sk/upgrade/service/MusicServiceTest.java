/*
 * Tests MusicService end to end under Robolectric. Commands are started as the app starts them,
 * and each result is read from the status broadcast on LocalBroadcastManager, which carries a
 * PlayerState. setUp returns the service's static state to a known start: player reset, the songs
 * as playlist at index 0, repeat mode 0 and shuffle off. The tests cover play and pause, next and
 * previous with wrapping, play by index and the recently played store, and shuffle. They also
 * cover repeat at the end of a track, audio focus, saving and reloading the playlist through
 * PlaylistDao, stop and the notification's buttons.
 */
package com.sk.upgrade.service;

import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.db.PlaylistDao;
import com.sk.upgrade.model.PlayerState;
import com.sk.upgrade.model.Track;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private Application app;
    private List<Track> songs;
    /**
     * Kept as a field so the playlist test can register the receiver again with the same actions.
     */
    private final IntentFilter filter = new IntentFilter();
    /**
     * Every status intent received since the last clear; send and finishTrack clear it first, so
     * last() is that step's result.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        songs = new MediaStoreQuery(app).querySongs();
        // A new process has an idle player and no saved position; the rest is what a list tap sets.
        MusicService.getMediaPlayer().reset();
        MusicService.setPlaylist(new ArrayList<>(songs));
        MusicService.setSongIndex(0);
        for (String action : new String[]{"PLAY", "PLAY_INDEX", "NEXT", "PREV", "SHUFFLE", "REPEAT_TRACK",
                "PAUSE", "PLAY_LIST_LOADED", "ACTION_STATUS_UPDATE"}) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(statusReceiver, filter);
        // Repeat mode and shuffle live on in the service's static state: set them back as a user would.
        while (MusicService.getPlaybackStatus().getRepeatMode() != 0) send("REPEAT_TRACK");
        if (MusicService.getPlaybackStatus().isShuffle()) send("SHUFFLE");
        // Set again after those commands so each test starts from the original order at index 0.
        MusicService.setPlaylist(new ArrayList<>(songs));
        MusicService.setSongIndex(0);
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(statusReceiver);
    }

    @Test
    public void playStartsPausesAndResumesAtTheSamePosition() {
        // PLAY on an idle player starts the song at index 0 and reports its full duration.
        PlayerState status = send("PLAY");
        assertTrue(status.isPlaying());
        assertEquals(0, status.getQueueIndex());
        assertEquals(songs.get(0).getDuration(), status.getDuration());
        assertEquals(songs.get(0).getId(), playingId());

        // Five seconds of the main looper clock are five seconds of playback in the shadow player.
        idleFor(5000);
        // PLAY toggles: on a playing song it pauses, keeping the position at 5000.
        status = send("PLAY");
        assertFalse(status.isPlaying());
        assertEquals(5000, status.getPosition());
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());

        idleFor(2000);
        // The two paused seconds do not count; playback resumes at 5000 on the same song.
        status = send("PLAY");
        assertTrue(status.isPlaying());
        assertEquals(5000, status.getPosition());
        assertEquals(songs.get(0).getId(), playingId());
    }

    @Test
    public void nextAndPrevWrapAndPlayOnlyWhenAlreadyPlaying() {
        int last = songs.size() - 1;
        // From index 0, PREV wraps to the last index; the song is prepared but not started, since
        // nothing was playing.
        PlayerState status = send("PREV");
        assertEquals(last, status.getQueueIndex());
        assertFalse(status.isPlaying());
        assertEquals(songs.get(last).getId(), playingId());
        assertEquals(ShadowMediaPlayer.State.PREPARED, player().getState());

        status = send("NEXT");
        assertEquals(0, status.getQueueIndex());
        assertFalse(status.isPlaying());

        send("PLAY");
        // While playing, NEXT moves from 0 to 1 and keeps playing.
        status = send("NEXT");
        assertEquals(1, status.getQueueIndex());
        assertTrue(status.isPlaying());
        assertEquals(songs.get(1).getId(), playingId());

        status = send("PREV");
        // Two PREVs go 1 to 0, then wrap from 0 to the last index, still playing.
        status = send("PREV");
        assertEquals(last, status.getQueueIndex());
        assertTrue(status.isPlaying());
        status = send("NEXT");
        assertEquals(0, status.getQueueIndex());
        assertEquals(songs.get(0).getId(), playingId());
    }

    @Test
    public void playIndexPlaysThatSongAndRecordsItAsRecentlyPlayed() {
        PlayerState status = send(command("PLAY_INDEX").putExtra("play_index", 4));
        assertTrue(status.isPlaying());
        assertEquals(4, status.getQueueIndex());
        assertEquals(songs.get(4).getId(), playingId());
        // No index sent: the current one plays again.
        status = send("PLAY_INDEX");
        assertEquals(4, status.getQueueIndex());
        send(command("PLAY_INDEX").putExtra("play_index", 2));

        // Three plays (4, 4, 2) leave two entries, newest first: a song played again is not added
        // a second time.
        List<Track> recent = new PlaylistDao(app).getAllSongs();
        assertEquals(2, recent.size());
        assertEquals(songs.get(2).getTitle(), recent.get(0).getTitle());
        assertEquals(songs.get(4).getTitle(), recent.get(1).getTitle());
    }

    @Test
    public void shuffleKeepsTheCurrentSongAtItsIndexAndUnshuffleRestoresTrackOrder() {
        send(command("PLAY_INDEX").putExtra("play_index", 3));
        PlayerState status = send("SHUFFLE");
        assertTrue(status.isShuffle());
        // The status marks that the playlist changed.
        assertTrue(last().getBooleanExtra("play_list_change", false));
        List<Track> shuffled = MusicService.getPlaylist();
        // The current song keeps index 3 in the shuffled list, so the queue index does not move.
        assertEquals(songs.get(3).getTitle(), shuffled.get(3).getTitle());
        assertEquals(3, status.getQueueIndex());
        assertTrue(status.isPlaying());
        assertEquals(songs.size(), shuffled.size());
        assertTrue(shuffled.containsAll(songs));
        assertNotEquals(titles(songs), titles(shuffled));

        status = send("SHUFFLE");
        assertFalse(status.isShuffle());
        // Turning shuffle off restores the order the list had before.
        assertEquals(titles(songs), titles(MusicService.getPlaylist()));
    }

    @Test
    public void repeatCyclesZeroTwoOneAndTheEndOfATrackFollowsIt() {
        // Each REPEAT_TRACK moves the mode 0, 2, 1 and back to 0, so setUp needs at most two sends
        // to reach 0.
        assertEquals(2, send("REPEAT_TRACK").getRepeatMode());
        assertEquals(1, send("REPEAT_TRACK").getRepeatMode());
        assertEquals(0, send("REPEAT_TRACK").getRepeatMode());

        // Mode 0: the next song, and at the last song playback stops.
        send(command("PLAY_INDEX").putExtra("play_index", 4));
        // In mode 0, the end of song 4 moves to 5 and keeps playing.
        PlayerState status = finishTrack(4);
        assertEquals(5, status.getQueueIndex());
        assertTrue(status.isPlaying());
        assertEquals(songs.get(5).getId(), playingId());
        int last = songs.size() - 1;
        send(command("PLAY_INDEX").putExtra("play_index", last));
        // At the last song, mode 0 does not wrap: the index stays, playback stops and the service
        // leaves the foreground.
        status = finishTrack(last);
        assertEquals(last, status.getQueueIndex());
        assertFalse(status.isPlaying());
        assertTrue(shadowOf(Device.service.get()).isForegroundStopped());

        // Mode 2: the next song, wrapping to the first.
        send("REPEAT_TRACK");
        // The one send above moved the mode from 0 to 2.
        send(command("PLAY_INDEX").putExtra("play_index", last));
        status = finishTrack(last);
        // Mode 2 wraps from the last index to 0.
        assertEquals(0, status.getQueueIndex());
        assertTrue(status.isPlaying());
        assertEquals(songs.get(0).getId(), playingId());

        // Mode 1: the same song again.
        send("REPEAT_TRACK");
        // One more send moved the mode from 2 to 1; song 0, started by the wrap, is played to its
        // end.
        status = finishTrack(0);
        assertEquals(0, status.getQueueIndex());
        assertTrue(status.isPlaying());
        // Position 0 shows the song started again from the beginning.
        assertEquals(0, status.getPosition());
        assertEquals(songs.get(0).getId(), playingId());
    }

    @Test
    public void playAfterTheLastSongEndsPlaysItAgainFromTheStart() {
        int last = songs.size() - 1;
        send(command("PLAY_INDEX").putExtra("play_index", last));
        finishTrack(last);
        assertTrue(send("PLAY").isPlaying());
        idleFor(1000);
        PlayerState status = MusicService.getPlaybackStatus();
        assertTrue(status.isPlaying());
        // 1000 after one second, so playback began at 0 rather than at the end of the song.
        assertEquals(1000, status.getPosition());
    }

    @Test
    public void aFocusGainAfterTheUserPausedLeavesPlaybackPaused() {
        send("PLAY");
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        // A transient loss pauses and the gain after it resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(MusicService.getPlaybackStatus().isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(MusicService.getPlaybackStatus().isPlaying());

        // PLAY while playing is a pause by the user; a focus gain after it must not resume.
        assertFalse(send("PLAY").isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(MusicService.getPlaybackStatus().isPlaying());
    }

    @Test
    public void aSaveThatFailsKeepsTheSongsSavedBefore() {
        PlaylistDao dao = new PlaylistDao(app);
        dao.saveSongs(new ArrayList<>(songs.subList(0, 2)));
        // A song with no artist tag cannot be stored, so this save fails as a whole.
        dao.saveSongs(Arrays.asList(songs.get(2), new Track(0, 12, "Untagged", null, null, 60000)));
        // The failed save changed nothing: exactly the two earlier songs are stored.
        assertEquals(titles(songs.subList(0, 2)), titles(dao.querySongs(false)));
    }

    @Test
    public void playListLoadedPlaysAndSavesTheListThatANewLaunchLoadsFirst() throws Exception {
        // A list in the order 7, 1, 5, with index 1 choosing song 1.
        List<Track> picked = new ArrayList<>(Arrays.asList(songs.get(7), songs.get(1), songs.get(5)));
        MusicService.setPlaylist(picked);
        MusicService.setSongIndex(1);
        PlayerState status = send("PLAY_LIST_LOADED");
        assertTrue(status.isPlaying());
        assertTrue(last().getBooleanExtra("play_list_change", false));
        assertEquals(songs.get(1).getId(), playingId());
        PlaylistDao dao = new PlaylistDao(app);
        List<Track> saved = null;
        // The saved titles are expected in the order 1, 5, 7, not the order 7, 1, 5 the list was
        // given in.
        List<String> expected = Arrays.asList(songs.get(1).getTitle(), songs.get(5).getTitle(), songs.get(7).getTitle());
        // The save is not done when send returns, so the store is polled every 10 ms, up to 500
        // times or about five seconds, until it matches.
        for (int i = 0; i < 500 && (saved == null || !expected.equals(titles(saved))); i++) {
            Thread.sleep(10);
            saved = dao.querySongs(false);
        }
        assertEquals(expected, titles(saved));

        // A new launch: the process starts with no list, and the service loads the saved one.
        send("STOP");
        // The static playlist is cleared directly, as a new process would start.
        MusicService.playlist = null;
        MusicService.setSongIndex(0);
        Device.install(app);
        LocalBroadcastManager.getInstance(app).registerReceiver(statusReceiver, filter);
        // With no list in memory, PLAY loads the saved one; index 0 of 1, 5, 7 is song 1, which
        // plays.
        status = send("PLAY");
        assertTrue(status.isPlaying());
        assertEquals(titles(saved), titles(MusicService.getPlaylist()));
        assertEquals(songs.get(1).getId(), playingId());
        View view = shadowOf(Device.service.get()).getLastForegroundNotification().bigContentView.apply(app, new FrameLayout(app));
        // The notification built for the loaded list shows the playing song's artist.
        assertEquals("The Quiet Harbors", ((TextView) view.findViewById(R.id.widget_song_artist)).getText().toString());
    }

    @Test
    public void stopStopsPlaybackAndEndsTheService() {
        send("PLAY");
        // STOP reports its status as PAUSE, as send expects.
        assertFalse(send("STOP").isPlaying());
        assertEquals(ShadowMediaPlayer.State.STOPPED, player().getState());
        // The service both stops itself and leaves the foreground.
        assertTrue(shadowOf(Device.service.get()).isStoppedBySelf());
        assertTrue(shadowOf(Device.service.get()).isForegroundStopped());
    }

    @Test
    public void theNotificationShowsTheTitleAndItsButtonsSendTheCommands() {
        send(command("PLAY_INDEX").putExtra("play_index", 2));
        Notification notification = shadowOf(Device.service.get()).getLastForegroundNotification();
        // The notification title is the song at the played index, 2.
        assertEquals(songs.get(2).getTitle(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        View view = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals(songs.get(2).getTitle(), ((TextView) view.findViewById(R.id.widget_song_title)).getText().toString());
        assertEquals("PLAY", click(view, R.id.widget_ctrl_play));
        assertEquals("NEXT", click(view, R.id.widget_ctrl_next));
        assertEquals("PREV", click(view, R.id.widget_ctrl_prev));
        // The close button sends STOP.
        assertEquals("STOP", click(view, R.id.widget_close_player));
    }

    /** Clicks a control and returns the action of the service intent its pending intent sent. */
    private String click(View root, int id) {
        while (shadowOf(app).getNextStartedService() != null) ;
        // The loop above empties the recorded started intents, so the one read below comes from
        // this click.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(app).getNextStartedService();
        assertNotNull(sent);
        assertEquals(MusicService.class.getName(), sent.getComponent().getClassName());
        return sent.getAction();
    }

    /** Plays the song at the index to its end through the player's own completion. */
    private PlayerState finishTrack(int index) {
        broadcasts.clear();
        // Advancing the clock by the song's duration lets the shadow player complete it, provided
        // the song is playing from position 0.
        idleFor(songs.get(index).getDuration());
        Device.idle(app);
        Intent update = last();
        // Completion is reported with ACTION_STATUS_UPDATE; the last such broadcast holds the
        // state after the track ended.
        assertEquals("ACTION_STATUS_UPDATE", update.getAction());
        return (PlayerState) update.getSerializableExtra("key_status");
    }

    private Intent command(String action) {
        return new Intent(app, MusicService.class).setAction(action);
    }

    private PlayerState send(String action) {
        return send(command(action));
    }

    /** Starts the service with the command as the app does and returns the status it broadcast for it. */
    private PlayerState send(Intent command) {
        // Cleared first, so last() returns a status sent for this command.
        broadcasts.clear();
        app.startService(command);
        Device.idle(app);
        Intent status = last();
        // Each status repeats the command's action, except that STOP is reported as PAUSE; a
        // command with no action expects none.
        assertEquals(command.getAction() == null ? null : command.getAction().replace("STOP", "PAUSE"),
                status.getAction());
        return (PlayerState) status.getSerializableExtra("key_status");
    }

    private Intent last() {
        // Fails the test with a message when the step sent no status.
        assertFalse("no status broadcast", broadcasts.isEmpty());
        return broadcasts.get(broadcasts.size() - 1);
    }

    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ShadowMediaPlayer player() {
        return shadowOf(MusicService.getMediaPlayer());
    }

    private long playingId() {
        // The player's source is a content URI whose last segment is the song id, so this gives
        // the id of the song loaded.
        return ContentUris.parseId(player().getSourceUri());
    }

    private static List<String> titles(List<Track> list) {
        List<String> titles = new ArrayList<>();
        for (Track track : list) titles.add(track.getTitle());
        return titles;
    }
}
