/*
 * Robolectric tests for the five library pages of the tab screen. They drive the screen through an
 * ActivityController that is kept so the favorites test can pause and resume it. tab selects a tab
 * and finds its fragment's list. row binds one adapter position into a fresh holder and collects
 * its visible texts. tap lays the window out so that holders exist before one is clicked.
 * assertTapPlays checks the rule shared by the song lists: a tap makes the list the service
 * playlist at that index, sends PLAY_LIST_LOADED and opens the player, after which playback is
 * running.
 */
package com.sk.upgrade.ui.activity.tabactivity.fragment;

import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.db.PlaylistDao;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.AlbumActivity;
import com.sk.upgrade.ui.activity.PlayerUIActivity;
import com.sk.upgrade.ui.activity.tabactivity.TabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Songs, Albums, Artists, Favorites and Recently Added tabs of the tab screen. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabsTest {

    private Application app;
    private ActivityController<TabActivity> controller;
    private TabActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        MusicService.setPlaylist(new MediaStoreQuery(app).querySongs());
        // setup() takes the activity through create, start and resume. The controller is kept so
        // that a test can pause and resume it later.
        controller = Robolectric.buildActivity(TabActivity.class, new Intent(app, TabActivity.class)).setup();
        activity = controller.get();
        Device.idle(app);
    }

    /** Selects a tab and returns the list of the page it shows. */
    private RecyclerView tab(int index, Class<? extends Fragment> page) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        Device.idle(app);
        // Pages are matched by class because more than one page fragment can be attached at once.
        // An AssertionError is thrown if the wanted page is not among them.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) return fragment.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The visible texts of one row as the list's adapter binds it, joined by " | ". */
    private static String row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is built and bound directly from the adapter, so any position can be read
        // without layout, even one off screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        StringBuilder out = new StringBuilder();
        texts(holder.itemView, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // Hidden and gone views are skipped with all their children, and empty text views add
        // nothing, so only what a user would see is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are collected in view order, so a song row reads index, title, artist and
            // duration, for example "01 | Amber Window | Nadia Reyes | 3:34".
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
    }

    /** Lays the screen out and taps the row at that position. */
    private void tap(RecyclerView list, int position) {
        View root = activity.getWindow().getDecorView();
        // The RecyclerView creates its holders only during layout, so the window is measured and
        // laid out at exactly 480 by 800 first. Only rows that fit on that screen get a holder to
        // click.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Device.idle(app);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A tapped song row makes its list the playlist at that index, tells the service and opens the player. */
    private void assertTapPlays(RecyclerView list, int position, String title) {
        tap(list, position);
        // The playlist size must equal the adapter count, which means the whole list becomes the
        // playlist and not just the tapped song.
        assertEquals(list.getAdapter().getItemCount(), MusicService.getPlaylist().size());
        assertEquals(position, MusicService.getSongIndex());
        assertEquals(title, MusicService.getCurrentSong().getTitle());
        // Peeking leaves the service intent queued, so the idle that follows delivers it and
        // playback starts.
        assertEquals("PLAY_LIST_LOADED", shadowOf(app).peekNextStartedService().getAction());
        assertEquals(PlayerUIActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Device.idle(app);
        assertTrue(MusicService.getPlaybackStatus().isPlaying());
    }

    @Test
    public void songsTabListsSongsByTitleWithIndexAndDurationAndTapPlays() {
        RecyclerView songs = tab(0, SongListFragment.class);

        // Two of the media store's entries are filtered out of the nine listed, and the loop
        // checks that neither name shows up in any row.
        assertEquals(9, songs.getAdapter().getItemCount());
        assertEquals("01 | Amber Window | Nadia Reyes | 3:34", row(songs, 0));
        assertEquals("02 | Cedar Smoke | The Quiet Harbors | 4:21", row(songs, 1));
        assertEquals("09 | Quiet Hours | Nadia Reyes | 4:02", row(songs, 8));
        for (int i = 0; i < 9; i++) {
            assertFalse(row(songs, i).contains("Bright Interval"));
            assertFalse(row(songs, i).contains("WA0004"));
        }
        // Index 2 is the third row, Driftwood.
        assertTapPlays(songs, 2, "Driftwood");
    }

    @Test
    public void albumsTabShowsTheGridWithSongCountsAndTapOpensTheAlbum() {
        RecyclerView albums = tab(1, AlbumListFragment.class);

        assertEquals(5, albums.getAdapter().getItemCount());
        // Album cells read album, artist and song count; cell 2 is the third column.
        assertEquals("Glass River | Milo Arden | 1 Song(s)", row(albums, 0));
        assertEquals("Morning Lines | Nadia Reyes | 4 Song(s)", row(albums, 2));
        tap(albums, 2);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Morning Lines", open.getStringExtra("album"));
        // The third column's cells get the same top spacing as the other two.
        assertEquals(albums.getChildAt(0).getTop(), albums.getChildAt(2).getTop());
        // The default is true, so a missing extra also fails the check that an album opens with
        // artist false.
        assertFalse(open.getBooleanExtra("artist", true));
    }

    @Test
    public void artistsTabShowsRowsArtistFirstAndTapOpensTheArtist() {
        RecyclerView artists = tab(2, ArtistListFragment.class);

        assertEquals(5, artists.getAdapter().getItemCount());
        assertEquals("Milo Arden | Glass River", row(artists, 0));
        assertEquals("The Quiet Harbors | Low Tide Sessions", row(artists, 1));
        tap(artists, 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), open.getComponent().getClassName());
        // An artist opens the same activity, with its name under the "album" key and artist set to
        // true. The default of false makes a missing extra fail.
        assertEquals("The Quiet Harbors", open.getStringExtra("album"));
        assertTrue(open.getBooleanExtra("artist", false));
    }

    @Test
    public void favoritesTabReloadsOnResumeAndTapPlays() {
        RecyclerView favorites = tab(3, FavoritesFragment.class);
        // The favorites page has no adapter while there are no favorites.
        assertNull(favorites.getAdapter());

        // Playlist entry 5 is added directly through the DAO, which is why the page only sees it
        // after it reloads.
        new PlaylistDao(app).addFavorite(MusicService.getPlaylist().get(5));
        // Pausing and resuming the activity is what makes the page reload and pick up the new
        // favorite.
        controller.pause().resume();
        Device.idle(app);

        assertEquals(1, favorites.getAdapter().getItemCount());
        assertEquals("01 | Harbor Lights | The Quiet Harbors | 3:18", row(favorites, 0));
        assertTapPlays(favorites, 0, "Harbor Lights");
    }

    @Test
    public void recentTabListsSongsAddedInTheLastTenDaysAndTapPlays() {
        RecyclerView recent = tab(4, RecentFragment.class);

        // Added 2 and 8 days ago; the 7-second track (5 days) and the WhatsApp one (3 days) stay hidden.
        assertEquals(2, recent.getAdapter().getItemCount());
        assertEquals("01 | Amber Window | Nadia Reyes | 3:34", row(recent, 0));
        assertEquals("02 | Harbor Lights | The Quiet Harbors | 3:18", row(recent, 1));
        assertTapPlays(recent, 1, "Harbor Lights");
    }

    @Test
    public void recentTabWidensPastAWindowOfOnlyHiddenClips() {
        // Left within 10 days: the 7-second track and the WhatsApp clip, both hidden.
        app.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id IN (1,6)", null);
        RecyclerView recent = tab(4, RecentFragment.class);

        assertEquals(1, recent.getAdapter().getItemCount());
        assertEquals("01 | Glass River | Milo Arden | 3:53", row(recent, 0));
    }
}
