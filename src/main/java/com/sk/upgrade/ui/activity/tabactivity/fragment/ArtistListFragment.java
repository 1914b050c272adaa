/*
 * Fragment that lists artists in a vertical list with a fast scroller. onActivityCreated wires the
 * scroller to the recycler, installs ArtistLayoutManager and then asks an AlbumPresenter to load.
 * The presenter replies through showAlbums, which builds the MediaAdapter that the layout manager
 * reads on each pass to decide whether the scroller shows. The bound view fields are used without
 * null checks, so binding must finish first.
 */
package com.sk.upgrade.ui.activity.tabactivity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.music.R;
import com.sk.upgrade.adapter.MediaAdapter;
import com.sk.upgrade.model.MediaItem;
import com.sk.upgrade.presenter.AlbumPresenter;
import com.sk.upgrade.ui.activity.base.BaseFragment;
import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;
import com.sk.upgrade.view.AlbumView;

import java.util.List;

public class ArtistListFragment extends BaseFragment<AlbumPresenter> implements AlbumView {

    /**
     * Set by ArtistListFragment_ViewBinding and cleared by its unbind; ArtistLayoutManager also
     * reads fastScroller.
     */
    RecyclerView rv_album;
    RecyclerViewFastScroller fastScroller;

    /**
     * Null until the first non-empty result; the layout manager treats null as nothing to scroll.
     */
    MediaAdapter artistAdapter = null;
    public ArtistListFragment(){
        super(R.layout.fragment_recycler_view, "Songs");
    }

    public static ArtistListFragment newInstance(){
        ArtistListFragment fragment = new ArtistListFragment();
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Initialize view once at creation
        fastScroller.setRecyclerView(rv_album);
        fastScroller.setViews(R.layout.recycler_view_fast_scroller__fast_scroller,
                R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // Installed before the load request, so the first layout with data already runs the
        // scroller check.
        rv_album.setLayoutManager(new ArtistLayoutManager(this, getActivity(), LinearLayoutManager.VERTICAL, false));
        // Without a presenter nothing is requested and the list stays empty.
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
        // Each non-empty result replaces the adapter, and the field is set before setAdapter so
        // the layout check counts the new items. A null or empty list clears the list and hides
        // the scroller, while artistAdapter keeps its previous value.
        if (albums != null && albums.size() > 0) {
            artistAdapter = new MediaAdapter(albums, true, R.drawable.ic_artist);
            rv_album.setAdapter(artistAdapter);
        } else {
            rv_album.setAdapter(null);
            fastScroller.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable throwable) {

    }

}
