/*
 * Creates a new AlbumPresenter on each call, without setting its view or data source.
 */
package com.sk.upgrade.presenter;

public final class AlbumPresenterFactory implements dagger.internal.Factory<AlbumPresenter> {
  @Override
  public AlbumPresenter get() {
    return create();
  }

  public static AlbumPresenter create() {
    return new AlbumPresenter();
  }
}
