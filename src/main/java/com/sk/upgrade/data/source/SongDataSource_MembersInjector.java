/*
 * Dagger members injector that gives SongDataSource its MediaStoreQuery and PlaylistDao. getData
 * uses mediaQuery on every path and mediaLoader for the favorites type, so injection must come
 * before the first getData call.
 */
package com.sk.upgrade.data.source;

import com.sk.upgrade.db.PlaylistDao;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SongDataSource_MembersInjector implements MembersInjector<SongDataSource> {
  private final Provider<MediaStoreQuery> mediaQueryProvider;
  private final Provider<PlaylistDao> mediaLoaderProvider;

  public SongDataSource_MembersInjector(Provider<MediaStoreQuery> mediaQueryProvider,
      Provider<PlaylistDao> mediaLoaderProvider) {
    this.mediaQueryProvider = mediaQueryProvider;
    this.mediaLoaderProvider = mediaLoaderProvider;
  }

  @Override
  public void injectMembers(SongDataSource instance) {
    // The two assignments are independent, so their order does not matter.
    injectMediaLoader(instance, mediaLoaderProvider.get());
    injectMediaQuery(instance, mediaQueryProvider.get());
  }

  public static void injectMediaLoader(SongDataSource instance, PlaylistDao mediaLoader) {
    instance.mediaLoader = mediaLoader;
  }

  public static void injectMediaQuery(SongDataSource instance, MediaStoreQuery mediaQuery) {
    instance.mediaQuery = mediaQuery;
  }
}
