/*
 * Tests how the media button receiver turns headset hook presses into MusicService commands.
 * Presses 100 ms apart are counted into one burst, while presses 900 ms apart make separate
 * bursts. A burst gives one command: one press PLAY, two NEXT, and three or four PREV. The test
 * calls onReceive itself and moves time with idleFor. It reads commands from the intents started
 * on the application, and calls Device.idle only where playback must change.
 */
package com.sk.upgrade.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.sk.music.host.Device;
import com.sk.upgrade.data.source.MediaStoreQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaButtonIntentReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        MusicService.getMediaPlayer().reset();
        MusicService.setPlaylist(new ArrayList<>(new MediaStoreQuery(app).querySongs()));
        MusicService.setSongIndex(0);
    }

    @Test
    public void onePressPlaysAndAnotherPauses() {
        press(1);
        // 799 ms after the press nothing has started; the command starts at 800 ms.
        idleFor(799);
        assertNull(shadowOf(app).peekNextStartedService());
        idleFor(1);
        Device.idle(app);
        assertTrue(MusicService.getMediaPlayer().isPlaying());

        press(1);
        idleFor(800);
        Device.idle(app);
        // A second single press, handled the same way, pauses.
        assertFalse(MusicService.getMediaPlayer().isPlaying());
    }

    @Test
    public void pressesWithin800MsAreCountedIntoOneCommand() {
        assertEquals(Arrays.asList("NEXT"), commandsAfter(2));
        assertEquals(Arrays.asList("PREV"), commandsAfter(3));
        // Four presses give the same command as three.
        assertEquals(Arrays.asList("PREV"), commandsAfter(4));

        // Presses 900 ms apart are two bursts.
        press(1);
        // At 900 ms the first burst's command has already started, so each press makes its own
        // burst.
        idleFor(900);
        press(1);
        idleFor(900);
        assertEquals(Arrays.asList("PLAY", "PLAY"), startedCommands());
    }

    private List<String> commandsAfter(int presses) {
        press(presses);
        // The 800 ms count from the last press, so they cover a timer counted from either the
        // first or the last press.
        idleFor(800);
        return startedCommands();
    }

    private List<String> startedCommands() {
        List<String> actions = new ArrayList<>();
        Intent intent;
        // Removes every recorded intent, so the next call sees only commands started after this
        // one.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            assertEquals(MusicService.class.getName(), intent.getComponent().getClassName());
            actions.add(intent.getAction());
        }
        return actions;
    }

    /**
     * Presses 100 ms apart; each is a key down and a key up, each delivered to a new receiver as for a
     * manifest receiver.
     */
    private void press(int times) {
        for (int i = 0; i < times; i++) {
            // No wait before the first press; four presses fall at 0, 100, 200 and 300 ms.
            if (i > 0) idleFor(100);
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                        .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK));
                // Because each event gets a new receiver, the press count has to carry over
                // between receiver objects.
                new MediaButtonIntentReceiver().onReceive(app, button);
            }
        }
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
