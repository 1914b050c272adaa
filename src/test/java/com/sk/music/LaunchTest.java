/*
 * Robolectric tests that start the app from its launch intent and check what follows: the splash
 * loads songs and opens TabActivity, shows a no-songs message, or waits on the storage permission.
 * setUp prepares the application through Device and empties MusicService's static playlist, which
 * each test later reads as the loaded result. launch runs the whole start through Device, while
 * launchController builds SplashActivity directly so a test can drive its lifecycle and answer the
 * permission request by hand.
 */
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch from the launcher icon: permission, song loading, the tab screen or the empty state. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The nine titles expected after a launch, in title order; it is compared with the playlist,
     * and its size matches the rows the tab list shows.
     */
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

    /**
     * setup runs create, start and resume, so the permission request has already been made when it
     * returns.
     */
    private ActivityController<SplashActivity> launchController() {
        return Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    /** The permission dialog covers the splash while the user answers, then its answer arrives before the resume. */
    private static void answer(ActivityController<SplashActivity> splash, int grant) {
        splash.pause();
        // 101 is the request code the splash asked with, as the denied-permission test asserts.
        splash.get().onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{grant});
        splash.resume();
    }

    /** Waits about a second for the songs to load, and counts the tab screens started meanwhile. */
    private int tabScreensStarted() throws InterruptedException {
        int started = 0;
        for (int i = 0; i < 100; i++) {
            Device.idle(app);
            Thread.sleep(10);
            Intent next;
            // Every pass drains all started intents, so a TabActivity start is counted once
            // however long the loop runs; other screens and intents without a component are
            // skipped.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && TabActivity.class.getName().equals(next.getComponent().getClassName())) started++;
            }
        }
        return started;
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
        // Nine rows, one per title in VISIBLE_BY_TITLE.
        assertEquals(9, songs.getAdapter().getItemCount());
    }

    @Test
    public void savedSongListIsLoadedBeforeTheMediaStore() throws Exception {
        // The launch must return exactly these two, sorted by title, rather than the nine songs
        // the media store holds.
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
        // Removing every row of the external audio table leaves the splash no songs to find.
        app.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);

        SplashActivity splash = (SplashActivity) launch();
        View icon = splash.findViewById(R.id.iv_splash_loading);
        // Waits up to 500 passes of about 10 ms each, leaving as soon as the icon shows.
        for (int i = 0; i < 500 && icon.getVisibility() != View.VISIBLE; i++) {
            Device.idle(app);
            Thread.sleep(10);
        }

        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        assertEquals(app.getString(R.string.message_no_songs),
                ((TextView) splash.findViewById(R.id.tvSplashText)).getText().toString());
        // No screen was started, and the splash stays open showing the message.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void deniedPermissionLoadsNothingAndIsNotAskedAgainOnTheResumeAfterTheDialog() throws Exception {
        // With the permission denied the splash must ask for it at setup.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ActivityController<SplashActivity> splash = launchController();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash.get()).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        answer(splash, PackageManager.PERMISSION_DENIED);

        // The same request object means the resume after the dialog asked nothing new.
        assertSame(asked, shadowOf(splash.get()).getLastRequestedPermission());
        assertEquals(0, tabScreensStarted());
        assertTrue(MusicService.getPlaylist().isEmpty());
        assertFalse(splash.get().isFinishing());
    }

    @Test
    public void allowingInTheDialogOpensTheTabScreenOnce() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = launchController();
        // Granted before the answer arrives, so any later check of the permission by the splash
        // also passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answer(splash, PackageManager.PERMISSION_GRANTED);

        // Exactly one start: the answer and the resume that follows it must not each open the tab
        // screen.
        assertEquals(1, tabScreensStarted());
        assertEquals(VISIBLE_BY_TITLE, titles(MusicService.getPlaylist()));
    }
}
