/*
 * Dagger factory that builds a new SongDataSource on each get, with both dependencies still unset.
 */
package com.sk.upgrade.data.source;

import dagger.internal.Factory;

public final class SongDataSource_Factory implements Factory<SongDataSource> {
  @Override
  public SongDataSource get() {
    return create();
  }

  public static SongDataSource create() {
    return new SongDataSource();
  }
}
