/*
 * Fragment that lists favourite tracks with a fast scroller and starts playback when a row is
 * tapped. onActivityCreated only wires the scroller and installs FavoritesLayoutManager. The data
 * request runs in onResume, so the list is reloaded and its adapter rebuilt every time the
 * fragment resumes. showSongs builds a SongListAdapter whose FavoritesItemClickListener reads the
 * adapter back from this fragment to hand its tracks to the music service.
 */
package com.sk.upgrade.ui.activity.tabactivity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.sk.music.R;
import com.sk.upgrade.adapter.SongListAdapter;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.presenter.SongPresenter;
import com.sk.upgrade.ui.activity.base.BaseFragment;
import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;
import com.sk.upgrade.view.SongView;

import java.util.List;

public class FavoritesFragment extends BaseFragment<SongPresenter> implements SongView {

    /**
     * Set by FavoritesFragment_ViewBinding and cleared by its unbind; the layout manager also
     * reads fastScroller.
     */
    RecyclerView rv_songs;
    RecyclerViewFastScroller fastScroller;

    /**
     * Read by both FavoritesLayoutManager and FavoritesItemClickListener; null until the first
     * non-empty result.
     */
    SongListAdapter favoritesAdapter = null;

    public FavoritesFragment(){
        super(R.layout.fragment_recycler_view, "Favorites");
    }

    public static FavoritesFragment newInstance(){
        FavoritesFragment fragment = new FavoritesFragment();
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Initialize view once at creation
        fastScroller.setRecyclerView(rv_songs);
        fastScroller.setViews(R.layout.recycler_view_fast_scroller__fast_scroller,
                R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // No load is started here; onResume, which follows onActivityCreated, makes the request
        // once the layout manager is in place.
        rv_songs.setLayoutManager(new FavoritesLayoutManager(this, getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag,"resumed");
        // Runs on every resume, so returning to the fragment fetches the list again and replaces
        // the adapter; without a presenter the list stays empty.
        if (presenter != null) {
            presenter.setView(this);
            presenter.loadPlaylist(4);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the visibility change; no loading depends on it.
        Log.i(tag,"setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showSongs(List<Track> songs) {
        // The field is set before setAdapter so the layout check and later clicks both see this
        // adapter. A null or empty list clears the list and hides the scroller, but
        // favoritesAdapter keeps its previous value.
        if (songs != null && songs.size() > 0) {
            favoritesAdapter = new SongListAdapter(songs, R.drawable.ic_song,
                    new FavoritesItemClickListener(this));
            rv_songs.setAdapter(favoritesAdapter);
        } else {
            rv_songs.setAdapter(null);
            fastScroller.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable throwable) {

    }
}
