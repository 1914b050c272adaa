/*
 * Forwards player broadcasts to a SongStatusListener held only weakly, so the registered receiver
 * does not keep that listener from being collected.
 */
package com.sk.upgrade.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sk.upgrade.listener.SongStatusListener;
import com.sk.upgrade.model.PlayerState;

import java.lang.ref.WeakReference;

public class WeakReferenceReceiver<T> extends BroadcastReceiver {
    WeakReference<T> ref;

    public WeakReferenceReceiver(T t) {
        ref = new WeakReference<T>(t);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        T t = ref.get();
        if (t == null) return;
        // The target must implement SongStatusListener. The "play_list_change" extra, false when
        // absent, chooses the playlist callback over the status one.
        PlayerState playerState = (PlayerState) intent.getSerializableExtra("key_status");
        boolean changePlaylist = intent.getBooleanExtra("play_list_change", false);
        if (changePlaylist)
            ((SongStatusListener) t).onPlaylistChanged(playerState);
        else ((SongStatusListener) t).onStatusChanged(playerState);
    }

}
