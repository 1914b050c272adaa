package com.sk.upgrade.presenter;

import com.sk.upgrade.data.source.DataSourceSelector;

public final class SongPresenterInjector implements c.b_2<SongPresenter> {
  /**
   * Sets dataSource, which must happen before loadSongs or loadPlaylist.
   */
  public static void injectDataSource(SongPresenter target, DataSourceSelector dataSource) {
    target.dataSource = dataSource;
  }
}
