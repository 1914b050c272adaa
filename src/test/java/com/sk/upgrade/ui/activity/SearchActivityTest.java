/*
 * Drives SearchActivity from the tabs screen. One test covers typing, highlight, the speak and
 * done icons, speech input, and tapping a filtered row. The other covers the recently played list
 * reached through the more menu. Each test starts in setUp from the full song query loaded as
 * MusicService's static playlist at index 0. Results are read through titles(), which asserts that
 * every adapter item has a laid-out row.
 */
package com.sk.upgrade.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.tabactivity.TabActivity;
import com.sk.upgrade.ui.activity.tabactivity.fragment.SongListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen keeps all nine rows laid out, which titles() requires.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class SearchActivityTest {

    /**
     * The nine visible titles in list order. The Songs tab is assumed to show the same order,
     * since indexOf on this list picks a tab row.
     */
    private static final List<String> ALL = Arrays.asList("Amber Window", "Cedar Smoke", "Driftwood",
            "Evening Swell", "Glass River", "Harbor Lights", "North Pier", "Paper Boats", "Quiet Hours");

    private Application app;
    private TabActivity tabs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        MusicService.setPlaylist(new MediaStoreQuery(app).querySongs());
        MusicService.setSongIndex(0);
        tabs = Device.start(app, new Intent(app, TabActivity.class));
    }

    @Test
    public void typingFiltersAndHighlightsSpeechFillsAndTapPlaysFilteredList() throws Exception {
        click(tabs.findViewById(R.id.iv_search));
        SearchActivity search = Device.follow(tabs);
        EditText field = search.findViewById(R.id.et_search);
        View speak = search.findViewById(R.id.iv_search_speak), done = search.findViewById(R.id.iv_search_done);
        // With an empty field the full list shows, the speak icon is visible and done is gone.
        assertEquals(ALL, titles(search));
        assertIcons(speak, done, false);

        // Title or album (here "Milo Arden"), any case; the match is highlighted.
        field.setText("LO");
        // Example: "LO" matches no title, but lower-cased it is found in the album "Milo Arden",
        // so "Glass River" is the only row.
        assertEquals(Arrays.asList("Glass River"), waitForTitles(search, 1));
        assertIcons(speak, done, true);
        Spanned album = (Spanned) ((TextView) rows(search).getChildAt(0).findViewById(R.id.song_artist)).getText();
        assertEquals("Milo Arden", album.toString());
        ForegroundColorSpan mark = album.getSpans(0, album.length(), ForegroundColorSpan.class)[0];
        // "milo arden" has "lo" at index 2, so the span covers 2 to 4, the matched letters only.
        assertEquals(2, album.getSpanStart(mark));
        assertEquals(4, album.getSpanEnd(mark));

        // Done hides the keyboard.
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so the done click has something to hide.
        keyboard.showSoftInput(field, 0);
        click(done);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // Clearing the field brings back all nine rows and swaps the icons back.
        field.setText("");
        assertEquals(ALL, waitForTitles(search, ALL.size()));
        assertIcons(speak, done, false);

        // Speak asks for speech; its first result fills the field and filters.
        click(speak);
        // Speak starts an activity for a result, which the test answers by hand.
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // Two results are given; only the first, "harbor", must reach the field.
        shadowOf(search).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("harbor", "harbour"))));
        assertEquals("harbor", field.getText().toString());
        // The filter keeps five rows here, more than the one title that contains "harbor".
        List<String> harbor = Arrays.asList("Cedar Smoke", "Driftwood", "Evening Swell", "Harbor Lights", "North Pier");
        assertEquals(harbor, waitForTitles(search, harbor.size()));

        // Child 3 is "Harbor Lights", so the playlist becomes the five filtered songs with index
        // 3, not its place in the full list.
        rows(search).getChildAt(3).performClick();
        assertEquals(harbor, titlesOf(MusicService.getPlaylist()));
        assertEquals(3, MusicService.getSongIndex());
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals("PLAY_LIST_LOADED", sent.getAction());
        assertEquals(MusicService.class.getName(), sent.getComponent().getClassName());
        // The search screen finishes once playback is handed to the service.
        assertTrue(search.isFinishing());
    }

    @Test
    public void recentlyPlayedListsPlayedSongsNewestFirst() throws Exception {
        // Play "Evening Swell" from the Songs tab, then next twice on the mini player.
        RecyclerView songs = null;
        // Finds the Songs tab list by fragment type; if none is attached, songs stays null and the
        // click below fails.
        for (Fragment page : tabs.getSupportFragmentManager().getFragments()) {
            if (page instanceof SongListFragment) songs = page.getView().findViewById(R.id.recyclerview);
        }
        // indexOf gives 3, so the fourth row, "Evening Swell", is tapped.
        click(songs.getChildAt(ALL.indexOf("Evening Swell")));
        // Takes the queued player start off the list; that screen is not followed.
        shadowOf(tabs).getNextStartedActivity(); // the player screen
        // Two next clicks move from "Evening Swell" to "Glass River" and then to "Harbor Lights",
        // in list order.
        click(tabs.findViewById(R.id.ctrl_next));
        click(tabs.findViewById(R.id.ctrl_next));

        click(tabs.findViewById(R.id.iv_title_bar_settings_dots));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_more_recent_playlist));
        SearchActivity recent = Device.follow(tabs);

        // Newest first, so the play order is reversed: Harbor Lights, Glass River, Evening Swell.
        assertEquals(Arrays.asList("Harbor Lights", "Glass River", "Evening Swell"), titles(recent));
    }

    /**
     * text is true when the field holds text. Then speak is gone and done visible; otherwise the
     * reverse.
     */
    private static void assertIcons(View speak, View done, boolean text) {
        assertEquals(text ? View.GONE : View.VISIBLE, speak.getVisibility());
        assertEquals(text ? View.VISIBLE : View.GONE, done.getVisibility());
    }

    private void click(View view) {
        view.performClick();
        Device.idle(app);
    }

    private static RecyclerView rows(SearchActivity search) {
        return search.findViewById(R.id.recyclerview);
    }

    /** The filter runs on its own thread: waits (up to 5 s) for the list to hold that many rows. */
    private List<String> waitForTitles(SearchActivity search, int count) throws InterruptedException {
        // 500 tries of 10 ms give about 5 s. If the count is never reached, the loop ends and the
        // caller's comparison fails instead of hanging.
        for (int i = 0; i < 500 && rows(search).getAdapter().getItemCount() != count; i++) {
            Device.idle(app);
            Thread.sleep(10);
        }
        return titles(search);
    }

    private List<String> titles(SearchActivity search) {
        Device.idle(app);
        RecyclerView rows = rows(search);
        // Fails if any adapter item lacks a laid-out row, so a missing row cannot go unnoticed.
        assertEquals(rows.getAdapter().getItemCount(), rows.getChildCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.song_title)).getText().toString());
        }
        return titles;
    }

    private static List<String> titlesOf(List<Track> songs) {
        List<String> titles = new ArrayList<>();
        for (Track song : songs) titles.add(song.getTitle());
        return titles;
    }
}
