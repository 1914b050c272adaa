/*
 * Drives the tabs screen into AlbumActivity and checks its song list. It covers opening by an
 * album row, by an artist row and by the more menu on the current song, and the prompt shown when
 * an album has only hidden tracks. Every test starts in setUp from the full song query loaded as
 * MusicService's static playlist at index 0. The helpers find rows by exact title among laid-out
 * children and follow the activity each click starts.
 */
package com.sk.upgrade.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.tabactivity.TabActivity;
import com.sk.upgrade.ui.activity.tabactivity.fragment.AlbumListFragment;
import com.sk.upgrade.ui.activity.tabactivity.fragment.ArtistListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen keeps every row laid out, which titles() asserts by matching child count to
 * adapter count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class AlbumActivityTest {

    private Application app;
    private TabActivity tabs;
    /**
     * The unfiltered query result, kept to find a title's index when the current song is set by
     * hand.
     */
    private List<Track> allSongs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        allSongs = new MediaStoreQuery(app).querySongs();
        // Static service state is loaded before the tabs screen starts, so anything it reads from
        // the service on start sees this list.
        MusicService.setPlaylist(allSongs);
        MusicService.setSongIndex(0);
        tabs = Device.start(app, new Intent(app, TabActivity.class));
    }

    @Test
    public void albumTapListsItsSongsAndSongTapPlaysThatList() throws Exception {
        // Album rows are matched by their exact title text, so a renamed album fails here with "no
        // row".
        click(row(list(AlbumListFragment.class), "Morning Lines"));
        AlbumActivity album = Device.follow(tabs);

        // "Bright Interval" (7.2 s) of that album stays hidden by the short-track filter.
        assertEquals(Arrays.asList("Amber Window", "Paper Boats", "Quiet Hours"), titles(album));

        // Child 1 is "Paper Boats", so the playlist becomes the album's three visible songs and
        // the index is 1, not that song's place in the full list.
        songs(album).getChildAt(1).performClick();
        assertEquals(Arrays.asList("Amber Window", "Paper Boats", "Quiet Hours"), titlesOf(MusicService.getPlaylist()));
        assertEquals(1, MusicService.getSongIndex());
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals("PLAY_LIST_LOADED", sent.getAction());
        assertEquals(MusicService.class.getName(), sent.getComponent().getClassName());
        assertEquals(PlayerUIActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        // The album screen finishes once it has handed the list to the service and started the
        // player.
        assertTrue(album.isFinishing());
    }

    @Test
    public void artistRowAndMoreMenuListTheRightSongs() throws Exception {
        // Five songs across two albums of one artist; the same list is expected from the artist
        // row and from the more menu's artist item.
        List<String> harbors = Arrays.asList("Cedar Smoke", "Driftwood", "Evening Swell", "Harbor Lights", "North Pier");

        // Artists tab: every song of the artist, across both of its albums.
        ((TabLayout) tabs.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Selecting a tab is followed by an idle so the artist list is built before its rows are
        // searched.
        Device.idle(app);
        click(row(list(ArtistListFragment.class), "The Quiet Harbors"));
        // The type argument is spelled out because the result is passed straight into titles(),
        // with no variable to infer it from.
        assertEquals(harbors, titles(Device.<AlbumActivity>follow(tabs)));

        // More menu on the current song "Harbor Lights": its album, with that song selected ...
        MusicService.setSongIndex(titlesOf(allSongs).indexOf("Harbor Lights"));
        // "Harbor Lights" is now the current song, so the album item opens that song's album.
        AlbumActivity album = fromMoreMenu(R.id.tv_more_album);
        assertEquals(Arrays.asList("Cedar Smoke", "Harbor Lights", "North Pier"), titles(album));
        RecyclerView rows = songs(album);
        // Row 0 gives the plain title color. Only row 1, "Harbor Lights", the current song, must
        // differ; row 2 must match row 0 again.
        int plain = title(rows.getChildAt(0)).getCurrentTextColor();
        assertNotEquals(plain, title(rows.getChildAt(1)).getCurrentTextColor());
        assertEquals(plain, title(rows.getChildAt(2)).getCurrentTextColor());

        // ... and its artist.
        assertEquals(harbors, titles(fromMoreMenu(R.id.tv_more_artist)));
    }

    @Test
    public void albumOfHiddenTracksOnlyAsksToShowThemAndCloses() throws Exception {
        // Yes: Settings opens and the screen closes.
        AlbumActivity album = openHiddenAlbum();
        // The prompt is read from the app shadow's latest popup, so it must be the last popup
        // shown.
        PopupWindow prompt = shadowOf(app).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        // Only a substring of the message is checked, so its wording can change around the word
        // "hidden".
        assertTrue(((TextView) prompt.getContentView().findViewById(R.id.tv_alert_message))
                .getText().toString().contains("hidden"));
        prompt.getContentView().findViewById(R.id.tv_yes).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The screen finishes even though Settings was opened from it.
        assertTrue(album.isFinishing());

        // No: nothing opens, the screen closes all the same.
        album = openHiddenAlbum();
        // The second run opens the album again, since the first run finished the earlier screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_no).performClick();
        // Null means no activity was queued after the "No" click.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(album.isFinishing());
    }

    /**
     * Every track of this album is hidden, so the song list is left with no adapter. The caller
     * then sees the prompt instead of rows.
     */
    private AlbumActivity openHiddenAlbum() throws Exception {
        click(row(list(AlbumListFragment.class), "WhatsApp Audio"));
        AlbumActivity album = Device.follow(tabs);
        assertNull(songs(album).getAdapter());
        return album;
    }

    /**
     * Opens the more menu from the title bar's dots and clicks the given item in that popup. It
     * returns the activity the tabs screen started.
     */
    private AlbumActivity fromMoreMenu(int item) throws Exception {
        click(tabs.findViewById(R.id.iv_title_bar_settings_dots));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item));
        return Device.follow(tabs);
    }

    /**
     * Each click is followed by an idle so the next lookup sees its result.
     */
    private void click(View view) {
        view.performClick();
        Device.idle(app);
    }

    /**
     * Finds the first fragment of the given type among the tab pages and returns its list. It
     * throws AssertionError if no fragment of that type is attached.
     */
    private RecyclerView list(Class<? extends Fragment> page) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) return fragment.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /**
     * Compares exact title text against laid-out children only; rows scrolled out of view are not
     * searched.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(title(list.getChildAt(i)).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    private static RecyclerView songs(AlbumActivity album) {
        return album.findViewById(R.id.recyclerview);
    }

    private static TextView title(View row) {
        return row.findViewById(R.id.song_title);
    }

    /**
     * Reads the titles in row order after an idle, so pending adapter updates are laid out first.
     */
    private List<String> titles(AlbumActivity album) {
        Device.idle(app);
        RecyclerView rows = songs(album);
        // Fails if any adapter item has no laid-out row, so a short screen cannot silently drop
        // songs from the list.
        assertEquals(rows.getAdapter().getItemCount(), rows.getChildCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) titles.add(title(rows.getChildAt(i)).getText().toString());
        return titles;
    }

    /**
     * Maps tracks to titles in list order, so playlist order can be compared with expected lists.
     */
    private static List<String> titlesOf(List<Track> songs) {
        List<String> titles = new ArrayList<>();
        for (Track song : songs) titles.add(song.getTitle());
        return titles;
    }
}
