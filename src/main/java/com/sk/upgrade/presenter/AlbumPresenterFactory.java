package com.sk.upgrade.presenter;

/**
 * Creates a presenter with no view and no data source yet.
 */
public final class AlbumPresenterFactory implements c.a.c_2<AlbumPresenter> {
  public static AlbumPresenter newInstance() {
    return new AlbumPresenter();
  }
}
