/*
 * Creates a new SongPresenter on each call, leaving view and data source unset.
 */
package com.sk.upgrade.presenter;

public final class SongPresenterFactory implements dagger.internal.Factory<SongPresenter> {
  @Override
  public SongPresenter get() {
    return create();
  }

  public static SongPresenter create() {
    return new SongPresenter();
  }
}
