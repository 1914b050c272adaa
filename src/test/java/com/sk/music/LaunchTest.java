package com.sk.music;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sk.music.host.Device;
import com.sk.upgrade.db.PlaylistDao;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.tabactivity.TabActivity;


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
import static org.robolectric.Shadows.shadowOf;

/** Job 1 (launch) from the launcher icon: permission, song loading, the tab screen or the empty state. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static final List<String> VISIBLE_BY_TITLE = Arrays.asList("Amber Window", "Cedar Smoke", "Driftwood",
            "Evening Swell", "Glass River", "Harbor Lights", "North Pier", "Paper Boats", "Quiet Hours");

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        // No playlist yet, as on a first start, so the splash loads songs.
        MusicService.setPlaylist(new ArrayList<Track>());
    }

    private Activity launch() throws Exception {
        return Device.start(app, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static List<String> titles(List<Track> tracks) {
        List<String> titles = new ArrayList<>();
        for (Track track : tracks) titles.add(track.getTitle());
        return titles;
    }

    @Test
    public void launcherOpensTabsWithTheSongsByTitleAndHiddenTracksAbsent() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        Activity tabs = Device.follow(splash);

        assertTrue(tabs instanceof TabActivity);
        assertTrue(splash.isFinishing());
        assertEquals(VISIBLE_BY_TITLE, titles(MusicService.getPlaylist()));
        RecyclerView songs = tabs.findViewById(R.id.recyclerview);
        assertEquals(9, songs.getAdapter().getItemCount());
    }

    @Test
    public void savedSongListIsLoadedBeforeTheMediaStore() throws Exception {
        List<Track> list = new ArrayList<>();
        list.add(new Track(0, 9, "Evening Swell", "The Quiet Harbors", "Low Tide Sessions", 222900));
        list.add(new Track(1, 5, "Cedar Smoke", "The Quiet Harbors", "Salt and Cedar", 261000));
        new PlaylistDao(app).saveSongs(list);

        Activity tabs = Device.follow(launch());

        assertTrue(tabs instanceof TabActivity);
        assertEquals(Arrays.asList("Cedar Smoke", "Evening Swell"), titles(MusicService.getPlaylist()));
    }

    @Test
    public void emptyMediaStoreShowsTheNoSongsState() throws Exception {
        app.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);

        SplashActivity splash = (SplashActivity) launch();
        View icon = splash.findViewById(R.id.iv_splash_loading);
        for (int i = 0; i < 500 && icon.getVisibility() != View.VISIBLE; i++) {
            Device.idle(app);
            Thread.sleep(10);
        }

        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        assertEquals(app.getString(R.string.message_no_songs),
                ((TextView) splash.findViewById(R.id.tvSplashText)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void deniedPermissionLoadsNothing() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        SplashActivity splash = (SplashActivity) launch();
        assertEquals(101, shadowOf(splash).getLastRequestedPermission().requestCode);
        splash.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        for (int i = 0; i < 20; i++) {
            Device.idle(app);
            Thread.sleep(10);
        }

        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertTrue(next.getComponent() == null
                    || !TabActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        assertTrue(MusicService.getPlaylist().isEmpty());
        assertFalse(splash.isFinishing());
    }
}
