/*
 * Shows songs in a RecyclerView with a fast scroller, a search box and a speech button. initialize
 * wires the scroller, layout manager and text watcher to the views bound by super, then fills the
 * list either straight from PlaylistDao or through the presenter, which answers by calling
 * showSongs. Every non-empty list replaces the adapter, and a recognised phrase is written into
 * the search box, where the text watcher filters as if it were typed.
 */
package com.sk.upgrade.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sk.music.R;
import com.sk.upgrade.adapter.SongListAdapter;
import com.sk.upgrade.db.PlaylistDao;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.presenter.SongPresenter;
import com.sk.upgrade.ui.activity.base.BoundServiceActivity;
import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;
import com.sk.upgrade.util.KeyboardUtils;
import com.sk.upgrade.view.SongView;

import java.util.List;

import javax.inject.Inject;

/**
 * Every song, filtered as the search text is typed. With "show_recent_play_list" it lists the
 * recently played songs instead.
 */
public class SearchActivity extends BoundServiceActivity<SongPresenter> implements SongView {

    /**
     * Marks the speech recogniser's answer in onActivityResult.
     */
    private static final int REQUEST_SPEECH = 1;

    @Inject PlaylistDao playlistDao;

    protected RecyclerView rv_songs;
    protected EditText editTextSearch;
    protected ImageView ivSearchSpeak;
    protected ImageView ivDone;
    protected RecyclerViewFastScroller fastScroller;

    /**
     * Stays null until a non-empty list arrives, and keeps the previous adapter when a later list
     * is empty.
     */
    SongListAdapter adapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initialize(Bundle savedInstanceState, Intent intent) {
        // super binds the views through SearchActivity_ViewBinding.
        super.initialize(savedInstanceState, intent);
        fastScroller = findViewById(R.id.fastscroller);
        // rv_songs is bound by super.initialize, so this must follow that call; the scroller also
        // adds its scroll listener to the list here.
        fastScroller.setRecyclerView(rv_songs);
        fastScroller.setViews(R.layout.recycler_view_fast_scroller__fast_scroller,
                R.id.fastscroller_bubble, R.id.fastscroller_handle);
        rv_songs.setLayoutManager(new SearchLayoutManager(this, this, LinearLayoutManager.VERTICAL, false, fastScroller));
        // Added before any songs load, so the watcher can run while the adapter field is still
        // null.
        editTextSearch.addTextChangedListener(new SearchTextWatcher(this));

        if (intent.getBooleanExtra("show_recent_play_list", false)) {
            // The songs MusicService recorded as played, newest first.
            showSongs(playlistDao.getAllSongs());
        } else {
            // The view is set before loading so the presenter's result reaches showSongs; the
            // recent-list path skips the presenter.
            presenter.setView(this);
            presenter.loadPlaylist(0);
        }
    }

    // Click handler wired up by SearchActivity_ViewBinding.
    protected void onItemClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_search_done:
                KeyboardUtils.hideKeyboard(this);
                break;
            case R.id.iv_search_speak:
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                startActivityForResult(intent, REQUEST_SPEECH);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recogniser returns without RESULT_OK, and data may be null, so both are
        // checked.
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && data != null) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first result is the best match; typing it runs SearchTextWatcher's filter.
            if (results != null && !results.isEmpty()) {
                editTextSearch.setText(results.get(0));
                // Puts the cursor after the recognised text.
                editTextSearch.setSelection(editTextSearch.length());
            }
        }
    }

    @Override
    public void showSongs(List<Track> songs) {
        // A null or empty list clears the adapter and hides the fast scroller.
        if (songs != null && songs.size() > 0) {
            // Assigned before setAdapter; the layout manager, the click listener and the text
            // watcher read it.
            adapter = new SongListAdapter(songs, R.drawable.ic_song, new SearchItemClickListener(this));
            rv_songs.setAdapter(adapter);
        } else {
            rv_songs.setAdapter(null);
            // With no rows there is nothing to scroll, so the handle is hidden.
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
