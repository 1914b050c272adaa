/*
 * Turns bursts of headset media-button presses into one MusicService command. The first key-down
 * starts an 800 ms window, and later key-downs in that window only raise a shared counter. When
 * the window closes, run maps the count to an action string and starts the service with it. Key-up
 * events are ignored, so each physical press counts once.
 */
package com.sk.upgrade.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.sk.upgrade.MusicApplication;

/**
 * Used to control headset playback.
 * Single press: pause/resume
 * Double press: actual skip
 * Triple press: previous track
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver implements Runnable {

    /**
     * Static so the count is shared by every receiver instance; 0 means no window is open.
     */
    private static volatile int tapCount = 0;

    private Handler handler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return;
        }

        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }

        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {

            if (tapCount == 0) {
                // Start a timer
                tapCount = 1;
                handler.postDelayed(this, 800);
            } else {
                tapCount++;
            }

        }

        if (isOrderedBroadcast()) {
            abortBroadcast();
        }
    }

    @Override
    public void run() {
        try {
            Log.i("MediaButtonReceiver", "tap Count: "+ tapCount);
            Intent intent = new Intent(MusicApplication.getAppContext(), MusicService.class);
            switch (tapCount) {
                case 1:
                    intent.setAction("PLAY");
                    break;
                case 2:
                    // Skip
                    intent.setAction("NEXT");
                    break;
                // Three or more presses all land here and go back one track.
                default:
                    intent.setAction("PREV");
                    break;
            }
            MusicApplication.getAppContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reset even when starting the service fails, so the next press opens a fresh window.
        tapCount = 0;
    }
}
