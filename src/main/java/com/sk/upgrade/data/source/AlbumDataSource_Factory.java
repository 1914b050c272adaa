/*
 * Dagger factory that builds a new AlbumDataSource on each get, with mediaQuery still unset.
 */
package com.sk.upgrade.data.source;

import dagger.internal.Factory;

public final class AlbumDataSource_Factory implements Factory<AlbumDataSource> {
  @Override
  public AlbumDataSource get() {
    return create();
  }

  public static AlbumDataSource create() {
    return new AlbumDataSource();
  }
}
