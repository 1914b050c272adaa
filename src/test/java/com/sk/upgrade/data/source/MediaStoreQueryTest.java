/*
 * Tests the song queries behind the lists, against the audio rows present after Device.install.
 * Two static MusicApplication flags hide two of the eleven songs; tests turn them off, and the
 * After method turns them back on. Other tests delete rows by id to walk the recent window from 14
 * days out to 48. One more reuses a SongDataSource to check what the filter text is matched
 * against.
 */
package com.sk.upgrade.data.source;

import android.app.Application;
import android.provider.MediaStore;

import com.sk.music.host.Device;
import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.model.Track;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the song lists rest on: the settings' filters and the widening recent window. */
@RunWith(RobolectricTestRunner.class)
public class MediaStoreQueryTest {

    private Application app;
    private MediaStoreQuery query;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        query = new MediaStoreQuery(app);
    }

    /**
     * The flags are static, so a test that turned them off would leave them off for every later
     * test in the process.
     */
    @After
    public void settingsOn() {
        MusicApplication.hideMiniTracks = true;
        MusicApplication.hideWhatsappTracks = true;
    }

    private static List<String> titles(List<Track> tracks) {
        List<String> titles = new ArrayList<>();
        for (Track track : tracks) titles.add(track.getTitle());
        return titles;
    }

    /**
     * The ids are pasted into the selection as written, as a comma-separated list such as
     * 1,4,6,11.
     */
    private void deleteIds(String ids) {
        app.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id IN (" + ids + ")", null);
    }

    @Test
    public void filtersFollowTheSettings() {
        List<String> shown = titles(query.querySongs());
        // With both flags on, two of the eleven songs are left out, leaving nine.
        assertEquals(9, shown.size());
        assertFalse(shown.contains("Bright Interval"));
        assertFalse(shown.contains("AUD-20240312-WA0004"));

        // As the settings screen's "hide short tracks" switch turned off sets it.
        MusicApplication.hideMiniTracks = false;
        shown = titles(query.querySongs());
        assertEquals(10, shown.size());
        assertEquals("Bright Interval", shown.get(1));
        assertFalse(shown.contains("AUD-20240312-WA0004"));
        // The recent list obeys the same flag.
        assertTrue(titles(query.getRecentSongs()).contains("Bright Interval"));

        MusicApplication.hideWhatsappTracks = false;
        shown = titles(query.querySongs());
        assertEquals(11, shown.size());
        // With both flags off, all eleven songs are listed, the title hidden by the second flag
        // first.
        assertEquals("AUD-20240312-WA0004", shown.get(0));
    }

    @Test
    public void anArtistFilterAfterAnAlbumFilterMatchesTheArtist() {
        SongDataSource source = new SongDataSource();
        // Set directly, so the source queries through this test's MediaStoreQuery.
        source.mediaQuery = query;
        // The same source is used for both calls, so after type 1 the change to type 2 must make
        // the text match the artist, giving that artist's three songs.
        assertEquals(Arrays.asList("Glass River"), titles(source.setFilterText("Glass River").setSourceType(1).getData()));
        assertEquals(Arrays.asList("Amber Window", "Paper Boats", "Quiet Hours"),
                titles(source.setFilterText("Nadia Reyes").setSourceType(2).getData()));
    }

    @Test
    public void recentWindowWidensByTwoDaysUpToFortyEight() {
        assertEquals(Arrays.asList("Amber Window", "Harbor Lights"), titles(query.getRecentSongs()));

        // Nothing left within 14 days: the 16-day window finds the song added 15 days ago.
        deleteIds("1,4,6,11");
        assertEquals(Arrays.asList("Glass River"), titles(query.getRecentSongs()));

        // 45 days ago is still inside the widest window.
        deleteIds("5,10");
        // The window grows 14, 16, 18 and so on; the first to reach 45 days is 14 + 2 × 16 = 46,
        // still within the 48-day limit.
        assertEquals(Arrays.asList("Paper Boats"), titles(query.getRecentSongs()));

        // Nothing within 48 days: no recent songs.
        deleteIds("2");
        // When even the 48-day window finds nothing, the method returns null rather than an empty
        // list.
        assertNull(query.getRecentSongs());
    }
}
