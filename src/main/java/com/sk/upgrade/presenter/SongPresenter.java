/*
 * Feeds track lists to a SongView, either as an Observer of a list stream or directly through
 * loadSongs and loadPlaylist. Those read a DataSource chosen by the injected selector and show its
 * data at once. setView and SongPresenterInjector must run first, since the callbacks and both
 * loaders read view and the loaders also read dataSource.
 */
package com.sk.upgrade.presenter;

import com.sk.upgrade.data.source.DataSource;
import com.sk.upgrade.data.source.DataSourceSelector;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.presenter.base.BasePresenter;
import com.sk.upgrade.view.SongView;

import io.reactivex.Observer;

import java.util.List;

public class SongPresenter extends BasePresenter<SongView> implements Observer<List<Track>> {
    DataSourceSelector dataSource;

    @Override
    public void onComplete() {
        view.hideProgress();
    }

    public void setView(SongView view) {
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
    public void onNext(List<Track> tracks) {
        view.showSongs(tracks);
        view.hideProgress();
    }


    /**
     * Passes type, filter text and album to the selector, while loadPlaylist passes only the type.
     */
    public void loadSongs(int type, String filter, int album) {
        DataSource db = dataSource.selectSource(type, filter, album);
        view.showSongs((List<Track>)db.getData());
        view.hideProgress();
    }

    public void loadPlaylist(int type) {
        DataSource db = dataSource.selectSource(type);
        view.showSongs((List<Track>)db.getData());
        view.hideProgress();
    }
}
