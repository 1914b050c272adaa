/*
 * Fragment that lists albums in a three-column grid with a fast scroller. onActivityCreated wires
 * the scroller to the recycler, installs AlbumGridLayoutManager and only then asks the presenter
 * for data. The presenter replies through showAlbums, which builds the adapter that the layout
 * manager reads on each pass to size the scroller. The bound view fields are used without null
 * checks, so binding must finish before onActivityCreated runs.
 */
package com.sk.upgrade.ui.activity.tabactivity.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.music.R;
import com.sk.upgrade.adapter.MediaAdapter;
import com.sk.upgrade.model.MediaItem;
import com.sk.upgrade.presenter.AlbumPresenter;
import com.sk.upgrade.ui.activity.base.BaseFragment;
import com.sk.upgrade.ui.custom.GridSpacingItemDecoration;
import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;
import com.sk.upgrade.view.AlbumView;

import java.util.List;

public class AlbumListFragment extends BaseFragment<AlbumPresenter> implements AlbumView {

    /**
     * Set by AlbumListFragment_ViewBinding and cleared by its unbind; AlbumGridLayoutManager also
     * reads fastScroller.
     */
    protected RecyclerView rv_album;
    protected RecyclerViewFastScroller fastScroller;

    /**
     * Null until the first non-empty result; the layout manager treats null as nothing to scroll,
     * which keeps the scroller hidden.
     */
    MediaAdapter albumAdapter = null;

    public AlbumListFragment(){
        super(R.layout.fragment_recycler_view, "Songs");
    }

    public static AlbumListFragment newInstance(){
        AlbumListFragment fragment = new AlbumListFragment();
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Initialize view once at creation
        fastScroller.setRecyclerView(rv_album);
        fastScroller.setViews(R.layout.recycler_view_fast_scroller__fast_scroller,
                R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // The layout manager is installed before data is requested, so the first layout with an
        // adapter already runs the scroller check.
        rv_album.setLayoutManager(new AlbumGridLayoutManager(this, getContext(), 3));
        rv_album.addItemDecoration(new GridSpacingItemDecoration(3, 5, true, 0));
        // Without a presenter nothing is requested and the grid stays empty.
        if (presenter != null) {
            presenter.setView(this);
            presenter.loadAlbum(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showAlbums(List<MediaItem> albums) {
        // Each non-empty result builds a new adapter, and the field is set before setAdapter so
        // the layout check counts the new items. A null or empty list clears the grid and hides
        // the scroller, but albumAdapter keeps its last value.
        if (albums != null && albums.size() > 0) {
            albumAdapter = new MediaAdapter(albums, false, R.drawable.ic_song_book);
            rv_album.setAdapter(albumAdapter);
        } else {
            rv_album.setAdapter(null);
            fastScroller.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable throwable) {

    }

}
