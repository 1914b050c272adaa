/*
 * Feeds album lists to an AlbumView, either as an Observer of a list stream or directly through
 * loadAlbum, which picks a DataSource by type and shows its data at once. setView and
 * AlbumPresenterInjector must both run before loading, since the callbacks and loadAlbum read view
 * and loadAlbum also reads dataSource.
 */
package com.sk.upgrade.presenter;

import com.sk.upgrade.data.source.DataSource;
import com.sk.upgrade.data.source.DataSourceSelector;
import com.sk.upgrade.model.MediaItem;
import com.sk.upgrade.presenter.base.BasePresenter;
import com.sk.upgrade.view.AlbumView;

import io.reactivex.Observer;

import java.util.List;

public class AlbumPresenter extends BasePresenter<AlbumView> implements Observer<List<MediaItem>> {
    @Override
    public void onComplete() {
        view.hideProgress();
    }

    public void setView(AlbumView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        view.hideProgress();
        view.showError(e);
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(List<MediaItem> mediaItems) {
        view.showAlbums(mediaItems);
        view.hideProgress();
    }

    DataSourceSelector dataSource;

    public void loadAlbum(int type) {
        DataSource db = dataSource.selectSource(type);
        view.showAlbums((List<MediaItem>) db.getData());
        view.hideProgress();

    }
}
