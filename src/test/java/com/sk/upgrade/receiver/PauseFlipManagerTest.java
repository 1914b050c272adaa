/*
 * Tests flip-to-pause. With the PAUSE_FLIP preference "true", a PLAY command makes the
 * PauseFlipManager singleton register as an accelerometer listener. A face-down reading then
 * pauses playback and a later face-up reading resumes it. setUp resets the player, loads the songs
 * at index 0, unregisters the singleton and makes an accelerometer that each test must add itself;
 * the last test leaves it out to act as a device without one. flip feeds readings straight to the
 * registered listeners, and playback time passes only when idleFor advances the main looper.
 */
package com.sk.upgrade.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.sk.music.host.Device;
import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.model.PlayerState;
import com.sk.upgrade.service.MusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PauseFlipManagerTest {

    private Application app;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Device.install(app);
        MusicService.getMediaPlayer().reset();
        MusicService.setPlaylist(new ArrayList<>(new MediaStoreQuery(app).querySongs()));
        MusicService.setSongIndex(0);
        // The manager is a process-wide singleton: let go of what an earlier test registered.
        PauseFlipManager.getInstance().unregister();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Created but not added: only tests that call addSensor have an accelerometer.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    }

    @Test
    public void faceDownWhilePlayingPausesAndFaceUpResumes() {
        MusicApplication.putPrefString("PAUSE_FLIP", "true");
        sensors.addSensor(accelerometer);
        play();
        // The singleton itself is the listener, registered on the accelerometer once playback
        // started.
        assertTrue(sensors.hasListener(PauseFlipManager.getInstance(), accelerometer));
        idleFor(3000);

        // With x and y at zero, z = -9.8 is the reading of a phone lying screen down and +9.8 of
        // one lying screen up.
        flip(-9.8f);
        Device.idle(app);
        PlayerState status = MusicService.getPlaybackStatus();
        assertFalse(status.isPlaying());
        // The pause keeps the 3000 ms that playback had reached.
        assertEquals(3000, status.getPosition());

        // Two seconds pass while paused, yet the position stays 3000 after the resume.
        idleFor(2000);
        flip(9.8f);
        Device.idle(app);
        status = MusicService.getPlaybackStatus();
        assertTrue(status.isPlaying());
        assertEquals(3000, status.getPosition());
    }

    @Test
    public void onlyAFaceDownFlipWhilePlayingActsAndOnlyWithTheSettingOn() {
        MusicApplication.putPrefString("PAUSE_FLIP", "true");
        sensors.addSensor(accelerometer);
        play();
        // A second PLAY toggles playback off, which counts as a pause by the user.
        play();
        assertFalse(MusicService.getMediaPlayer().isPlaying());
        // Paused by the user: neither face down nor the face up after it starts playback.
        flip(-9.8f);
        // A z of 4.0 lies between the face-down and face-up readings.
        flip(4.0f);
        flip(9.8f);
        // No command was started, so none of the three readings acted.
        assertNull(shadowOf(app).peekNextStartedService());

        // With the setting off, playing registers no listener.
        MusicApplication.putPrefString("PAUSE_FLIP", "false");
        // The listener from the earlier PLAY is still registered, so it is removed before checking
        // that PLAY with the setting off registers none.
        PauseFlipManager.getInstance().unregister();
        play();
        assertTrue(MusicService.getMediaPlayer().isPlaying());
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void withoutAnAccelerometerAToastShowsAndTheSettingTurnsOff() {
        MusicApplication.putPrefString("PAUSE_FLIP", "true");
        // No accelerometer was added: PLAY still starts playback, shows the toast and stores
        // "false" for the preference.
        play();
        assertTrue(MusicService.getMediaPlayer().isPlaying());
        assertEquals("OOps! Sensor not found in your device", ShadowToast.getTextOfLatestToast());
        assertEquals("false", MusicApplication.getPrefString("PAUSE_FLIP", null));
        assertTrue(sensors.getListeners().isEmpty());
    }

    /** The PLAY command, as the mini player or a widget sends it. */
    private void play() {
        app.startService(new Intent(app, MusicService.class).setAction("PLAY"));
        // Lets the service handle the command before the test asserts.
        Device.idle(app);
    }

    private void flip(float z) {
        // Every event has x and y of zero and the fixed timestamp 1.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, z}).setTimestamp(1).build());
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
