package com.sk.upgrade.presenter;

/**
 * Creates a presenter with no view and no data source yet.
 */
public final class SongPresenterFactory implements c.a.c_2<SongPresenter> {
  public static SongPresenter newInstance() {
    return new SongPresenter();
  }
}
