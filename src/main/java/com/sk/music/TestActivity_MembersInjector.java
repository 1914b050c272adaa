/*
 * Static setter for the media query the test screen reads to fill its list.
 */
package com.sk.music;

import com.sk.upgrade.data.source.MediaStoreQuery;


public final class TestActivity_MembersInjector {

  public static void injectSongRepository(TestActivity instance, MediaStoreQuery songRepository) {
    instance.songRepository = songRepository;
  }
}
