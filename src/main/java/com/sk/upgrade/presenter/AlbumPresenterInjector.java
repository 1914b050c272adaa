/*
 * Sets the DataSourceSelector that loadAlbum reads to pick its source.
 */
package com.sk.upgrade.presenter;

import com.sk.upgrade.data.source.DataSourceSelector;

public final class AlbumPresenterInjector {
  public static void injectDataSource(AlbumPresenter target, DataSourceSelector dataSource) {
    target.dataSource = dataSource;
  }
}
