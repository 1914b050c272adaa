package com.sk.upgrade.data.source;

import dagger.internal.Factory;

public final class AlbumDataSource_Factory implements Factory<AlbumDataSource> {
  @Override
  public AlbumDataSource get() {
    return newAlbumDataSource();
  }

  /**
   * mediaQuery stays null until AlbumDataSource_MembersInjector assigns it.
   */
  public static AlbumDataSource newAlbumDataSource() {
    return new AlbumDataSource();
  }
}
