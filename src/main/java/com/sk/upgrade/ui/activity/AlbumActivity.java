package com.sk.upgrade.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sk.music.R;
import com.sk.upgrade.adapter.SongListAdapter;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.presenter.SongPresenter;
import com.sk.upgrade.ui.activity.base.BoundServiceActivity;
import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;
import com.sk.upgrade.view.SongView;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.List;

import javax.inject.Inject;

/**
 * Songs of one album ("artist" false) or one artist ("artist" true), named by the "album" extra.
 * Nothing found asks about the hidden clips through ShowLoadDialogRunnable.
 */
public class AlbumActivity extends BoundServiceActivity<SongPresenter> implements HasSupportFragmentInjector, SongView {

    // SongDataSource's filters: 1 matches the album, 2 the artist.
    private static final int FILTER_ALBUM = 1, FILTER_ARTIST = 2;

    @Inject DispatchingAndroidInjector<Fragment> fragmentInjector;

    protected RecyclerView rv_songs;
    protected ImageView ivCover;
    // AlbumLayoutManager shows it only while the list is longer than the screen.
    protected RecyclerViewFastScroller fastScroller;

    SongListAdapter adapter = null;
    private long songId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initialize(Bundle savedInstanceState, Intent intent) {
        super.initialize(savedInstanceState, intent);
        rv_songs = findViewById(R.id.recyclerview);
        ivCover = findViewById(R.id.iv_album_cover);
        fastScroller = findViewById(R.id.fastscroller);

        // A missing or unreadable path gives null, and the default cover is shown.
        Drawable cover = Drawable.createFromPath(intent.getStringExtra("cover_thumb"));
        if (cover != null) {
            ivCover.setImageDrawable(cover);
        } else {
            ivCover.setImageResource(R.drawable.default_cover);
        }

        fastScroller.setRecyclerView(rv_songs);
        fastScroller.setViews(R.layout.recycler_view_fast_scroller__fast_scroller,
                R.id.fastscroller_bubble, R.id.fastscroller_handle);
        rv_songs.setLayoutManager(new AlbumLayoutManager(this, this, LinearLayoutManager.VERTICAL, false));

        songId = intent.getLongExtra("song_id", -1);
        boolean artist = intent.getBooleanExtra("artist", false);
        presenter.setView(this);
        presenter.loadSongs(0, intent.getStringExtra("album"), artist ? FILTER_ARTIST : FILTER_ALBUM);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public void showSongs(List<Track> songs) {
        if (songs != null && songs.size() > 0) {
            // Assigned before setAdapter; AlbumLayoutManager and AlbumItemClickListener read it.
            adapter = new SongListAdapter(songs, R.drawable.ic_song, new AlbumItemClickListener(this));
            rv_songs.setAdapter(adapter);
            // The song the more menu was opened on is shown selected.
            for (int i = 0; i < songs.size(); i++) {
                if (songs.get(i).getId() == songId) {
                    adapter.setSelectedPosition(i);
                    break;
                }
            }
        } else {
            rv_songs.setAdapter(null);
            fastScroller.setVisibility(View.GONE);
            // Posted so the popup opens once the window is attached.
            rv_songs.post(new ShowLoadDialogRunnable(this));
        }
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(Throwable throwable) {

    }
}
