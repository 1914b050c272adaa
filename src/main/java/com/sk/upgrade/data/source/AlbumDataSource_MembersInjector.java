/*
 * Dagger members injector that fills AlbumDataSource.mediaQuery from a provider; it must run after
 * construction and before getData, which dereferences that field.
 */
package com.sk.upgrade.data.source;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AlbumDataSource_MembersInjector implements MembersInjector<AlbumDataSource> {
  private final Provider<MediaStoreQuery> mediaQueryProvider;

  public AlbumDataSource_MembersInjector(Provider<MediaStoreQuery> mediaQueryProvider) {
    this.mediaQueryProvider = mediaQueryProvider;
  }

  @Override
  public void injectMembers(AlbumDataSource instance) {
    // Each call asks the provider for a value, so the instance gets whatever that binding
    // supplies.
    injectMediaQuery(instance, mediaQueryProvider.get());
  }

  public static void injectMediaQuery(AlbumDataSource instance, MediaStoreQuery mediaQuery) {
    instance.mediaQuery = mediaQuery;
  }
}
