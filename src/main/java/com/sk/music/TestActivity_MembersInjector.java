package com.sk.music;

import com.sk.upgrade.data.source.MediaStoreQuery;

import di.MembersInjector;

public final class TestActivity_MembersInjector implements MembersInjector<TestActivity> {

  /**
   * Writes the field directly, so it must not become private.
   */
  public static void injectSongRepository(TestActivity instance, MediaStoreQuery songRepository) {
    instance.songRepository = songRepository;
  }
}
