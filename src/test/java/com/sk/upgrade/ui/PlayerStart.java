/*
 * Puts the app into the state a Songs-tab tap leaves, so player tests need not drive the tabs
 * screen. The order matters: the static playlist and index are set before the PLAY_LIST_LOADED
 * intent is sent. That intent is sent before PlayerUIActivity is built, so the service gets it
 * with the list already in place.
 */
package com.sk.upgrade.ui;

import android.app.Application;
import android.content.Intent;

import com.sk.music.host.Device;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.PlayerUIActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens the player as the Songs tab does: the song list and index go to the service, PLAY_LIST_LOADED, then the player. */
public final class PlayerStart {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private PlayerStart() {
    }

    public static ActivityController<PlayerUIActivity> tapSong(Application app, int index, boolean showPlayList) {
        Device.install(app);
        // Playback status is reached through a static getter, so values set by another test could
        // carry over; shuffle and repeat mode 0 are reset before a list is loaded.
        MusicService.getPlaybackStatus().setShuffle(false);
        MusicService.getPlaybackStatus().setRepeatMode(0);
        MusicService.setPlaylist(new MediaStoreQuery(app).querySongs());
        // Index into the list just set, so it must come after setPlaylist. For example, index 2 is
        // the third song of the query result.
        MusicService.setSongIndex(index);
        // The intent carries only an action; the songs themselves travel through the static
        // setters above.
        app.startService(new Intent(app, MusicService.class).setAction("PLAY_LIST_LOADED"));
        Device.idle(app);
        Intent player = new Intent(app, PlayerUIActivity.class);
        // Only true is ever put, so a missing extra means the first page. PlayerUIActivityTest
        // checks that this extra opens page 1.
        if (showPlayList) player.putExtra("show_play_list", true);
        // setup() drives the activity through create, start and resume before any view is read.
        ActivityController<PlayerUIActivity> controller = Robolectric.buildActivity(PlayerUIActivity.class, player).setup();
        Device.idle(app);
        // The controller is returned rather than the activity, so a caller can reach the new
        // instance after a recreate through controller.get().
        return controller;
    }
}
