/*
 * Shows the music service's current queue as a scrollable list with a fast scroller and swipe
 * handling, behind a background image taken from the current song's embedded picture. Once the
 * activity exists, the fast scroller and layout manager are wired, and the list is built from
 * MusicService's playlist, selecting and scrolling to the service's song index. Between onResume
 * and onPause, a WeakReferenceReceiver built with this fragment is registered with
 * LocalBroadcastManager for six playback actions. The status callback only moves the selection and
 * reloads the cover. The playlist callback rebuilds the adapter first.
 */
package com.sk.upgrade.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sk.music.R;
import com.sk.upgrade.adapter.SongAdapter;
import com.sk.upgrade.listener.SongStatusListener;
import com.sk.upgrade.receiver.WeakReferenceReceiver;
import com.sk.upgrade.model.PlayerState;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.presenter.SongPresenter;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.base.BaseFragment;
import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;
import com.sk.upgrade.ui.custom.SwipeTouchCallback;

import java.util.List;

public class PlayListFragment extends BaseFragment<SongPresenter> implements SongStatusListener {
    /**
     * Non-null only between onResume and onPause; a new receiver is created on each resume and
     * dropped on each pause.
     */
    private BroadcastReceiver receiver;
    protected RecyclerView rv_songs;
    protected RecyclerViewFastScroller fastScroller;
    protected ImageView ivListCoverBg;
    /**
     * Stays null until a non-empty playlist has been set up, so both listener callbacks check it
     * before selecting a row.
     */
    SongAdapter songAdapter = null;
    /**
     * Kept between rebuilds so the next setupPlaylist can detach it from the list before a new
     * helper is attached.
     */
    private ItemTouchHelper touchHelper;

    public PlayListFragment() {
        super(R.layout.fragment_play_list, "Songs");
    }

    public static PlayListFragment newInstance() {
        return new PlayListFragment();
    }

    /**
     * Turns the current song id into a MediaStore external audio content URI, reads the embedded
     * picture bytes with MediaMetadataRetriever, and lets Glide center-crop them into the
     * background view. Any exception, including a null current song or an unreadable source, shows
     * the default cover instead.
     */
    private void loadCoverArt() {
        try {
            Track song=MusicService.getCurrentSong();
            Context context = getContext();
            Uri albumArtUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getId());
            if (albumArtUri != null) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(context, albumArtUri);
                    Glide.with(context).load(mmr.getEmbeddedPicture()).asBitmap().centerCrop().placeholder(R.drawable.default_cover)
                            .into(ivListCoverBg);
                } finally {
                    // Released in finally so the retriever's native resources are freed even when
                    // setDataSource or the Glide call throws.
                    mmr.release();
                }

            }
        } catch (Exception e) {
            ivListCoverBg.setImageResource(R.drawable.default_cover);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Connects the scroller to the list before giving it its layout and its bubble and handle
        // view ids.
        fastScroller.setRecyclerView(rv_songs);
        fastScroller.setViews(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble,
                R.id.fastscroller_handle);
        rv_songs.setLayoutManager(new SongLayoutManager(this, getActivity(), LinearLayoutManager.VERTICAL, false));
        // The first build selects and scrolls to the index the service reports as current.
        setupPlaylist(MusicService.getSongIndex());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(tag, "Fragment Paused");
        // Unregisters the same instance registered in onResume; nulling it makes the next resume
        // start from a fresh receiver.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only these six actions reach the receiver while the fragment is resumed.
        receiver = new WeakReferenceReceiver<>(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PLAY");
        intentFilter.addAction("NEXT");
        intentFilter.addAction("PREV");
        intentFilter.addAction("PLAY_INDEX");
        intentFilter.addAction("SHUFFLE");
        intentFilter.addAction("ACTION_STATUS_UPDATE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    /**
     * Each call rebuilds the adapter and touch helper, detaching the previous helper. A null or
     * empty playlist clears the list and hides the fast scroller instead.
     */
    private void setupPlaylist(int index) {
        // A helper left attached would keep handling swipes for the previous adapter. In the empty
        // branch, no new helper is attached afterwards.
        if (touchHelper != null) touchHelper.attachToRecyclerView(null);
        List<Track> playlist = MusicService.getPlaylist();
        if (playlist != null && playlist.size() > 0) {
            songAdapter = new SongAdapter(playlist, R.drawable.ic_song, new SongClickListener(this));

            // The selection is set before the adapter is attached and before scrolling, so the
            // first bind already shows the highlighted row.
            songAdapter.setSelectedPosition(index);
            rv_songs.setAdapter(songAdapter);
            rv_songs.scrollToPosition(index);
            // The callback and the adapter share the same helper: the callback is built from the
            // adapter, and the adapter is given the helper.
            SwipeTouchCallback callback = new SwipeTouchCallback(songAdapter);
            touchHelper = new ItemTouchHelper(callback);
            songAdapter.setTouchHelper(touchHelper);
            touchHelper.attachToRecyclerView(rv_songs);
            // The cover is refreshed only when there are songs; the empty branch leaves the
            // background as it was.
            loadCoverArt();
        } else {
            rv_songs.setAdapter(null);
            fastScroller.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlaylistChanged(PlayerState status) {
        Log.i(tag, "notifyDataSetChanged - Received");
        // Rebuilds the whole adapter from the service's playlist, since the queue contents may
        // differ from what is shown.
        setupPlaylist(MusicService.getSongIndex());
        // The broadcast status's queue index takes precedence over the service index used during
        // the rebuild. No adapter exists until the playlist has had songs.
        if (songAdapter != null) songAdapter.setSelectedPosition(status.getQueueIndex());
        loadCoverArt();
    }

    @Override
    public void onStatusChanged(PlayerState status) {
        Log.i(tag, "notifyItemChanged - Received");
        // Moves the highlight to the broadcast queue index without rebuilding the list.
        if (songAdapter != null) songAdapter.setSelectedPosition(status.getQueueIndex());
        loadCoverArt();
    }
}
