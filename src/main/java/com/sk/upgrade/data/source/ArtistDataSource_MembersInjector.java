/*
 * Dagger members injector that fills ArtistDataSource.mediaQuery from a provider; it must run
 * after construction and before getData, which dereferences that field.
 */
package com.sk.upgrade.data.source;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ArtistDataSource_MembersInjector implements MembersInjector<ArtistDataSource> {
  private final Provider<MediaStoreQuery> mediaQueryProvider;

  public ArtistDataSource_MembersInjector(Provider<MediaStoreQuery> mediaQueryProvider) {
    this.mediaQueryProvider = mediaQueryProvider;
  }

  @Override
  public void injectMembers(ArtistDataSource instance) {
    // Each call asks the provider for a value, so the instance gets whatever that binding
    // supplies.
    injectMediaQuery(instance, mediaQueryProvider.get());
  }

  public static void injectMediaQuery(ArtistDataSource instance, MediaStoreQuery mediaQuery) {
    instance.mediaQuery = mediaQuery;
  }
}
