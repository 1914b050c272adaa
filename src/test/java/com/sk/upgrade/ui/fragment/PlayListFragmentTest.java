/*
 * Robolectric tests for the player's playlist page. They cover highlighting the playing row,
 * tapping a row to play it, drag reordering that keeps the playing song's index, and rebuilding
 * the list without stacking touch helpers. The first two tests open the player through
 * PlayerStart.tapSong at index 2; the third starts the activity directly on an empty playlist.
 * Every test reads its results back from MusicService's static playlist, index and media player.
 */
package com.sk.upgrade.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.theme.ThemeColors;
import com.sk.upgrade.ui.PlayerStart;
import com.sk.upgrade.ui.activity.PlayerUIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayListFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException if the position has no laid-out holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int titleColor(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.song_title)).getCurrentTextColor();
    }

    @Test
    public void playingRowIsHighlightedAndATapPlaysThatIndex() {
        PlayerUIActivity player = PlayerStart.tapSong(app, 2, true).get();
        RecyclerView list = player.findViewById(R.id.recyclerview);
        // The playing row's title is drawn in the icon tint color, and every other row's title is
        // not.
        int accent = ThemeColors.getIconTintColor();
        assertEquals(MusicService.getPlaylist().size(), list.getAdapter().getItemCount());
        assertEquals(accent, titleColor(list, 2));
        assertTrue(titleColor(list, 3) != accent);

        // Tapping row 4 must play index 4 and move the highlight from row 2 to row 4.
        row(list, 4).performClick();
        Device.idle(app);
        assertEquals(4, MusicService.getSongIndex());
        assertTrue(MusicService.getMediaPlayer().isPlaying());
        assertEquals(MusicService.getPlaylist().get(4).getTitle(), ((TextView) row(list, 4).findViewById(R.id.song_title)).getText().toString());
        assertEquals(accent, titleColor(list, 4));
        assertTrue(titleColor(list, 2) != accent);
    }

    // Dragging the playing row (by its index label) one place down moves it in the service queue and its index with it.
    @Test
    public void dragReordersTheQueueAndKeepsThePlayingSongsIndex() {
        PlayerUIActivity player = PlayerStart.tapSong(app, 2, true).get();
        RecyclerView list = player.findViewById(R.id.recyclerview);
        List<Track> before = new ArrayList<>(MusicService.getPlaylist());
        View row = row(list, 2);
        View label = row.findViewById(R.id.iv_song_index);
        // The press starts at the center of the index label, because the drag has to begin on that
        // label.
        float x = label.getLeft() + label.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Device.idle(app);
        for (int step = 1; step <= 6; step++) {
            // Six moves of 0.22 row heights each add up to 1.32 rows, matching the up event. That
            // carries the row past the next row's middle for exactly one swap. Idling after each
            // move lets any posted drag work run.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y + step * row.getHeight() * 0.22f, 0));
            Device.idle(app);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.32f, 0));
        Device.idle(app);

        List<Track> after = MusicService.getPlaylist();
        // Rows 2 and 3 must have traded places with the size unchanged, and the index must have
        // moved from 2 to 3 with the dragged song.
        assertEquals(before.get(3), after.get(2));
        assertEquals(before.get(2), after.get(3));
        assertEquals(before.size(), after.size());
        assertEquals(3, MusicService.getSongIndex());
        assertEquals(before.get(2), MusicService.getCurrentSong());
    }

    // The page opens on an empty queue (its status reply must not crash it), then a list comes and is rebuilt by
    // shuffle on and off: only the newest list's touch helper stays on the page.
    @Test
    public void anEmptyQueueThenRebuiltListsKeepOneTouchHelper() {
        Device.install(app);
        // Shuffle starts off so that the two SHUFFLE actions turn it on and then off again,
        // leaving the queue unshuffled.
        MusicService.getPlaybackStatus().setShuffle(false);
        MusicService.setPlaylist(new ArrayList<Track>());
        // The activity is built on an empty playlist so the page has to survive its first status
        // reply with nothing to show.
        PlayerUIActivity player = Robolectric.buildActivity(PlayerUIActivity.class,
                new Intent(app, PlayerUIActivity.class).putExtra("show_play_list", true)).setup().get();
        Device.idle(app);
        RecyclerView list = player.findViewById(R.id.recyclerview);

        // The songs arrive only after the page is up, and each SHUFFLE that follows rebuilds the
        // list.
        MusicService.setPlaylist(new MediaStoreQuery(app).querySongs());
        for (int rebuild = 0; rebuild < 2; rebuild++) {
            app.startService(new Intent(app, MusicService.class).setAction("SHUFFLE"));
            Device.idle(app);
        }
        assertEquals(MusicService.getPlaylist().size(), list.getAdapter().getItemCount());
        int helpers = 0;
        // Only ItemTouchHelper decorations are counted. A count above one would mean a helper from
        // an older list was left attached.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) helpers++;
        }
        assertEquals(1, helpers);
    }
}
