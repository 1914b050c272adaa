/*
 * Robolectric tests for the track detail screen, which is reached in two ways: from the tab
 * screen's more menu for the playing song, and directly with a Track passed under the "key_track"
 * extra. setUp makes the media store's songs the static service playlist at index 0, so the menu
 * path shows the first song. Each test reads the screen back through rows, which walks the
 * screen's container and pairs each row's title and value text in order.
 */
package com.sk.upgrade.ui.activity;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.tabactivity.TabActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackInfoActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;

    /**
     * The playlist and song index are static service state, so they must be set before any
     * activity starts for the menu path to show the first song.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        MusicService.setPlaylist(new MediaStoreQuery(app).querySongs());
        MusicService.setSongIndex(0);
    }

    @Test
    public void trackDetailsFromTheMoreMenuListThePlayingSongsTagsAndCover() throws Exception {
        TabActivity tab = Device.start(app, new Intent(app, TabActivity.class));
        // The service is started with PLAY_LIST_LOADED and the looper is idled before the menu is
        // used, so the screen is opened with the service already running on the list set in setUp.
        app.startService(new Intent(app, MusicService.class).setAction("PLAY_LIST_LOADED"));
        Device.idle(app);
        tab.findViewById(R.id.iv_title_bar_settings_dots).performClick();
        // The more menu is a popup window, so its track info entry is reached through the latest
        // popup that Robolectric recorded.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_more_track_info).performClick();
        TrackInfoActivity info = Device.follow(tab);
        assertEquals(Arrays.asList("Title: Amber Window", "Album: Morning Lines", "Author: Nadia Reyes",
                "Artist: Nadia Reyes", "Composer: Nadia Reyes", "Bit Rate: 320kbps", "Genre: Pop"), rows(info));
        // The expected cover is the default cover resource.
        assertEquals(R.drawable.default_cover, shadowOf(info.ivCover.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPassedTrackWithAFileShowsUnknownTagsItsLocationAndSizeInBytesKbOrMb() throws Exception {
        // The sizes straddle the unit steps. Up to 1024 bytes the size stays in bytes. 1536
        // becomes 1536/1024 = 1.50KB. 1048576 still shows as 1024.00KB. 2621440 becomes
        // 2621440/1048576 = 2.50 MB, with 2621440/1024 = 2560 KBytes.
        long[] sizes = {500, 1024, 1536, 1048576, 2621440};
        String[] texts = {"500.0 Bytes", "1024.0 Bytes", "1.50KB (1536.0 Bytes)", "1024.00KB (1048576.0 Bytes)",
                "2.50 MB (2560 KBytes)"};
        for (int i = 0; i < sizes.length; i++) {
            File file = folder.newFile("clip" + i + ".mp3");
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // setLength gives the file exactly that many bytes without writing any content.
                out.setLength(sizes[i]);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.Audio.Media.DATA, file.getPath());
            row.put(MediaStore.Audio.Media.TITLE, "Clip " + i);
            row.put(MediaStore.Audio.Media.DURATION, 60000);
            // The file is inserted into the shadow media store so that the screen can reach its
            // path and size through the row's id.
            Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
            // The track's id is the inserted row's id, parsed from the returned uri. Its two
            // string fields are empty, and every tag row is expected to read as unknown.
            Track track = new Track(0, ContentUris.parseId(uri), "Clip " + i, "", "", 60000);
            Intent intent = new Intent(app, TrackInfoActivity.class).putExtra("key_track", track);
            TrackInfoActivity info = Device.start(app, intent);
            String unknown = app.getString(R.string.unknown);
            // Unlike the seven rows of the menu path, this screen is expected to show Location and
            // Size rows after Genre.
            assertEquals(Arrays.asList("Title: Clip " + i, "Album: " + unknown, "Author: " + unknown,
                    "Artist: " + unknown, "Composer: " + unknown, "Bit Rate: " + unknown, "Genre: " + unknown,
                    "Location: " + file.getPath(), "Size: " + texts[i]), rows(info));
        }
    }

    /**
     * Each child of containerView is one row. The title and value are joined with no separator, so
     * any ": " must come from the texts themselves.
     */
    private static List<String> rows(TrackInfoActivity info) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < info.containerView.getChildCount(); i++) {
            TextView title = info.containerView.getChildAt(i).findViewById(R.id.tv_info_title);
            TextView value = info.containerView.getChildAt(i).findViewById(R.id.tv_info_value);
            rows.add(title.getText() + "" + value.getText());
        }
        return rows;
    }
}
