/*
 * Sets the DataSourceSelector that loadSongs and loadPlaylist read.
 */
package com.sk.upgrade.presenter;

import com.sk.upgrade.data.source.DataSourceSelector;

public final class SongPresenterInjector {
  public static void injectDataSource(SongPresenter target, DataSourceSelector dataSource) {
    target.dataSource = dataSource;
  }
}
