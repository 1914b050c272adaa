/*
 * Checks the activity's sectioned song list under Robolectric, using the audio rows present after
 * Device.install. Device.start launches the activity, and text reads each row by binding a fresh
 * view holder, so no layout pass is needed. The second test deletes audio rows and relaunches,
 * first leaving only older songs and then none.
 */
package com.sk.music;

import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sk.music.host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The sectioned list of recent songs, then all songs. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * Reads one text view of a row: it creates a holder of the view type the adapter gives for
     * that position, binds the position into it and returns the text. The id must exist in that
     * row type's layout, or findViewById yields null and getText throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRecentlyAddedThenAllSongsUnderHeaders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.install(app);

        TestActivity activity = Device.start(app, new Intent(app, TestActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        // Thirteen rows: two section headers, two recent songs and nine songs. Position 0 is a
        // header, 1 to 2 are recent songs, 3 is a header and 4 to 12 are all songs.
        assertEquals(2 + 2 + 9, list.getAdapter().getItemCount());
        assertEquals("Recently Added", text(list, 0, R.id.tv_section_text));
        assertEquals("Amber Window", text(list, 1, R.id.song_title));
        assertEquals("Harbor Lights", text(list, 2, R.id.song_title));
        // The duration is shown as minutes and seconds.
        assertEquals("3:18", text(list, 2, R.id.tv_duration));
        assertEquals("All Songs", text(list, 3, R.id.tv_section_text));
        // A recent song is listed again in the all-songs section, here at its first row.
        assertEquals("Amber Window", text(list, 4, R.id.song_title));
        assertEquals("Nadia Reyes", text(list, 4, R.id.song_artist));
        // Position 12 is the last of the nine song rows (4 + 8).
        assertEquals("Quiet Hours", text(list, 12, R.id.song_title));
    }

    @Test
    public void opensWithNoRecentSongsAndOnAnEmptyStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.install(app);

        // Left: songs added 60 to 400 days ago, none within the widest recent window (48 days).
        app.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id IN (1,2,4,5,6,10,11)", null);
        RecyclerView list = Device.start(app, new Intent(app, TestActivity.class)).findViewById(R.id.recyclerview);
        // Six rows: one row at 0, the All Songs header at 1 and the four songs left at 2 to 5,
        // with no recent song rows.
        assertEquals(1 + 1 + 4, list.getAdapter().getItemCount());
        assertEquals("All Songs", text(list, 1, R.id.tv_section_text));
        assertEquals("Driftwood", text(list, 2, R.id.song_title));

        // A null selection deletes every audio row before the activity is launched again.
        app.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
        list = Device.start(app, new Intent(app, TestActivity.class)).findViewById(R.id.recyclerview);
        // With no songs, two non-song rows remain.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
