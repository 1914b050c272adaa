/*
 * Checks the home screen widget provider together with MusicService under Robolectric. setUp
 * queries the songs, resets the player and gives the service a copy of the songs at index 2, so
 * widgets open on the third song. Tests create widgets through the shadow widget manager and read
 * their views. click reports which service action a button's pending intent starts without
 * handling it, and Device.idle is called before checks that need a command handled. The second
 * test also inflates the service's foreground notification, to check that rebuilding the widget or
 * the notification leaves the other's buttons sending their commands.
 */
package com.sk.music.wedget;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.music.host.Device;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.service.MusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetProviderTest {

    private Application app;
    private List<Track> songs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        songs = new MediaStoreQuery(app).querySongs();
        // The player comes from a static getter, so it is reset here to start idle in every test.
        MusicService.getMediaPlayer().reset();
        // A copy is passed, so changes the service makes to its list leave songs, which the
        // assertions index into, as it was.
        MusicService.setPlaylist(new ArrayList<>(songs));
        MusicService.setSongIndex(2);
    }

    @Test
    public void onUpdateStartsTheServiceAndEachWidgetShowsTheSongAndItsControls() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating two widgets runs the provider's update, which starts MusicService with the new
        // ids as an extra; peekNextStartedService reads that intent without removing it.
        int[] ids = widgets.createWidgets(MyWidgetProvider.class, R.layout.widget_home_screen_layout, 2);
        Intent start = shadowOf(app).peekNextStartedService();
        assertEquals(MusicService.class.getName(), start.getComponent().getClassName());
        assertArrayEquals(ids, start.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        Device.idle(app);

        for (int id : ids) {
            View widget = widgets.getViewFor(id);
            assertEquals(songs.get(2).getTitle(), text(widget, R.id.widget_song_title));
            assertEquals("The Quiet Harbors", text(widget, R.id.widget_song_artist));
            // These clicks only record the intents they start, so the song stays at index 2 for
            // the second widget as well.
            assertEquals("PLAY", click(widget, R.id.widget_ctrl_play));
            assertEquals("NEXT", click(widget, R.id.widget_ctrl_next));
            assertEquals("PREV", click(widget, R.id.widget_ctrl_prev));
            assertEquals("REPEAT_TRACK", click(widget, R.id.widget_ctrl_repeat));
            assertEquals("SHUFFLE", click(widget, R.id.widget_ctrl_shuffle));
        }

        // A command from a widget button refreshes every widget.
        widgets.getViewFor(ids[0]).findViewById(R.id.widget_ctrl_next).performClick();
        // This time Device.idle handles the NEXT command: the index moves from 2 to 3 and both
        // widgets, not only the clicked one, show songs.get(3).
        Device.idle(app);
        for (int id : ids) {
            assertEquals(songs.get(3).getTitle(), text(widgets.getViewFor(id), R.id.widget_song_title));
        }
    }

    @Test
    public void widgetAndNotificationButtonsStayValidTogether() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_home_screen_layout);
        Device.idle(app);
        widgets.getViewFor(id).findViewById(R.id.widget_ctrl_play).performClick();
        Device.idle(app);
        // Handling PLAY starts playback and leaves a foreground notification to inspect below.
        assertTrue(MusicService.getMediaPlayer().isPlaying());

        // The widget refresh after a command must not void the notification's NEXT and PREV...
        Notification notification = shadowOf(Device.service.get()).getLastForegroundNotification();
        // RemoteViews.apply inflates the notification's expanded layout into real views, whose
        // buttons use the widget layout's ids.
        View controls = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("NEXT", click(controls, R.id.widget_ctrl_next));
        assertEquals("PREV", click(controls, R.id.widget_ctrl_prev));

        // ...nor the notification rebuilt when a song ends by itself void the widget's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(songs.get(2).getDuration()));
        Device.idle(app);
        assertEquals(3, MusicService.getSongIndex());
        assertEquals("NEXT", click(widgets.getViewFor(id), R.id.widget_ctrl_next));
        assertEquals("PREV", click(widgets.getViewFor(id), R.id.widget_ctrl_prev));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks a widget button and returns the action of the service intent it sent (not delivered). */
    private String click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper runs the click, which sends the button's pending intent and
        // records the service start.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService removes the oldest recorded intent, so no intent from before the
        // click may still be queued.
        Intent sent = shadowOf(app).getNextStartedService();
        assertNotNull(sent);
        assertEquals(MusicService.class.getName(), sent.getComponent().getClassName());
        return sent.getAction();
    }
}
