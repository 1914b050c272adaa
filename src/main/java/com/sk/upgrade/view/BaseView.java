/*
 * Error and progress-hiding calls that AlbumView and SongView share.
 */
package com.sk.upgrade.view;

public interface BaseView {
    void showError(Throwable e);
    void hideProgress();
}
