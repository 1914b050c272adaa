/*
 * Writes MusicService's injected playlistStore and songRepository fields directly, one static
 * method per field; it sits in the same package because those fields are protected.
 */
package com.sk.upgrade.service;

import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.db.PlaylistDao;

/**
 * Field injector for {@link MusicService}.
 */
public final class MusicServiceInjector {

    public static void injectPlaylistStore(MusicService instance,
            PlaylistDao playlistStore) {
        instance.playlistStore = playlistStore;
    }

    public static void injectSongRepository(MusicService instance,
            MediaStoreQuery songRepository) {
        instance.songRepository = songRepository;
    }
}
