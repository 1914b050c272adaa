/*
 * Dagger factory that builds a new ArtistDataSource on each get, with mediaQuery still unset.
 */
package com.sk.upgrade.data.source;

import dagger.internal.Factory;

public final class ArtistDataSource_Factory implements Factory<ArtistDataSource> {
  @Override
  public ArtistDataSource get() {
    return create();
  }

  public static ArtistDataSource create() {
    return new ArtistDataSource();
  }
}
