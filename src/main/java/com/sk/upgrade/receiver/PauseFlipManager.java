/*
 * Sends MusicService a PLAY intent when the device is laid face down while playing, and again when
 * it turns face up after such a send, using the accelerometer's z axis. register reads the
 * PAUSE_FLIP preference and attaches the singleton to the first accelerometer, or detaches it when
 * the preference is off. resumeOnFlip carries state between the two flips, and unregister also
 * clears the singleton.
 */
package com.sk.upgrade.receiver;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.widget.Toast;

import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.service.MusicService;

import java.util.List;

public class PauseFlipManager implements SensorEventListener {
    /**
     * Created lazily with double-checked locking; volatile keeps other threads from seeing a
     * partly built instance.
     */
    private static volatile PauseFlipManager instance;
    private SensorManager sensorManager = null;
    private String tag = PauseFlipManager.class.getSimpleName();
    /**
     * Set when a face-down flip sent PLAY while the player was playing, and cleared on the next
     * face-up reading.
     */
    private boolean resumeOnFlip;

    public static PauseFlipManager getInstance() {
        if (instance == null) {
            synchronized (PauseFlipManager.class) {
                if (instance == null) {
                    instance = new PauseFlipManager();
                }
            }
        }
        return instance;
    }

    private void togglePlayback() {
        Intent playIntent = new Intent(MusicApplication.getAppContext(), MusicService.class);
        playIntent.setAction("PLAY");
        MusicApplication.getAppContext().startService(playIntent);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // The z axis points out of the screen in m/s²: near +9.8 the screen faces up and near
            // -9.8 it faces down. Readings between the two bands, such as when the device is
            // tilted, change nothing.
            float zAxis = event.values[2];
            // Once the service has no media player, the listener detaches itself instead of
            // acting.
            if (sensorManager != null && MusicService.getMediaPlayer() == null) {
                sensorManager.unregisterListener(this);
                return;
            }
            if (zAxis > 9.0F && zAxis < 10.0F) {
                //Device is Facing UP
                Log.v(tag, "Device is Facing UP :" + zAxis);
                if (resumeOnFlip) {
                    togglePlayback();
                }
                resumeOnFlip = false;
            } else if (zAxis > -10.0F && zAxis < -9.0F) {
                //Device is Facing Down
                Log.v(tag, "Device is Facing Down" + zAxis);
                // Only a playing player triggers the face-down send, so flipping down while paused
                // leaves resumeOnFlip unchanged.
                if (MusicService.getMediaPlayer().isPlaying()) {
                    togglePlayback();
                    resumeOnFlip = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void register() {
        // The preference is a string compared ignoring case, so "TRUE" also enables the feature.
        if (MusicApplication.getPrefString("PAUSE_FLIP", "false").equalsIgnoreCase("true")) {
            sensorManager = (SensorManager) MusicApplication.getAppContext().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) return;
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            // Only the first listed accelerometer is used. With none, the user is told and the
            // preference is switched off, so later calls go to unregister.
            Sensor accelerometer = sensors.isEmpty() ? null : sensors.get(0);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL, null);
                Log.e(tag, "Listener registered");
            } else {
                Toast.makeText(MusicApplication.getAppContext(), "OOps! Sensor not found in your device", Toast.LENGTH_SHORT).show();
                MusicApplication.putPrefString("PAUSE_FLIP", "false");
            }
        } else unregister();
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
            // Clearing the singleton makes the next getInstance build a fresh manager with
            // resumeOnFlip false.
            instance = null;
        }
        Log.e(tag, "Listener un-registered");
    }
}
