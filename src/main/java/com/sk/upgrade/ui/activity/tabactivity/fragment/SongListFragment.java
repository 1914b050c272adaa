/*
 * Fragment that lists all songs with a fast scroller and starts playback when a row is tapped.
 * onActivityCreated wires the scroller, installs SongListLayoutManager and then asks the presenter
 * to load. The presenter replies through showSongs, which builds a SongListAdapter whose
 * SongListItemClickListener later reads the adapter back from this fragment. The layout manager
 * also reads that adapter to decide whether the scroller shows.
 */
package com.sk.upgrade.ui.activity.tabactivity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.music.R;
import com.sk.upgrade.adapter.SongListAdapter;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.presenter.SongPresenter;
import com.sk.upgrade.ui.activity.base.BaseFragment;
import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;
import com.sk.upgrade.view.SongView;

import java.util.List;

public class SongListFragment extends BaseFragment<SongPresenter> implements SongView {

    /**
     * Set by SongListFragment_ViewBinding and cleared by its unbind; the layout manager also reads
     * fastScroller.
     */
    protected RecyclerView rv_songs;
    protected RecyclerViewFastScroller fastScroller;

    /**
     * Read by both SongListLayoutManager and SongListItemClickListener; null until the first
     * non-empty result.
     */
    SongListAdapter songAdapter = null;

    public SongListFragment(){
        super(R.layout.fragment_recycler_view, "Songs");
    }

    public static SongListFragment newInstance(){
        SongListFragment fragment = new SongListFragment();
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Initialize view once at creation
        fastScroller.setRecyclerView(rv_songs);
        fastScroller.setViews(R.layout.recycler_view_fast_scroller__fast_scroller,
                R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // Installed before the load request, so the first layout with data already runs the
        // scroller check.
        rv_songs.setLayoutManager(new SongListLayoutManager(this, getActivity(), LinearLayoutManager.VERTICAL, false));
        // Loading happens once per activity creation, not on resume; without a presenter the list
        // stays empty.
        if (presenter != null) {
            presenter.setView(this);
            presenter.loadPlaylist(0);
        }
    }

    @Override
    public void showSongs(List<Track> songs) {
        // The field is set before setAdapter so the layout check and later clicks see this
        // adapter. A null or empty list clears the list and hides the scroller, while songAdapter
        // keeps its previous value.
        if (songs != null && songs.size() > 0) {
            songAdapter = new SongListAdapter(songs, R.drawable.ic_song,
                    new SongListItemClickListener(this));
            rv_songs.setAdapter(songAdapter);
        } else {
            rv_songs.setAdapter(null);
            fastScroller.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(Throwable throwable) {

    }

}
