/*
 * Static setters that fill the two song query fields on a splash screen, which its song source
 * reads when no playlist is loaded yet.
 */
package com.sk.music;

import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.db.PlaylistDao;


public final class SplashActivity_MembersInjector {

  public static void injectSongRepository(SplashActivity instance, PlaylistDao songRepository) {
    instance.songRepository = songRepository;
  }

  public static void injectDefaultSongs(SplashActivity instance, MediaStoreQuery defaultSongs) {
    instance.defaultSongs = defaultSongs;
  }
}
