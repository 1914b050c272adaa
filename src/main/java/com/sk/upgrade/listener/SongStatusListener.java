/*
 * Receives player state updates, split into playback status changes and playlist changes.
 */
package com.sk.upgrade.listener;

import com.sk.upgrade.model.PlayerState;

public interface SongStatusListener {

    void onStatusChanged(PlayerState playerState);

    void onPlaylistChanged(PlayerState playerState);

}
