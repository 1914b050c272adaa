/*
 * Writes MusicService's static playlist, read when run executes, to its playlistStore;
 * startPlaylistSave runs it on a new thread.
 */
package com.sk.upgrade.service;

class PlaylistSaveTask implements Runnable {
    private final MusicService service;

    PlaylistSaveTask(MusicService service) {
        this.service = service;
    }

    @Override
    public void run() {
		service.playlistStore.saveSongs(MusicService.playlist);
    }
}
