/*
 * Main tabbed screen: a five-page pager for songs, albums, artists, favorites and recently added,
 * under a floating toolbar that shows the current track and sends play, next and previous commands
 * to MusicService as started-service actions. Views arrive through TabActivity_ViewBinding, whose
 * listeners all call OnItemClick. While resumed it keeps a local broadcast receiver for player
 * actions, and each playlist or status callback refreshes the title, cover art and play icon
 * through updateCurrentSong. On creation it seeds MusicService's static playlist if none is set,
 * and on destroy it stops the service when nothing is playing.
 */
package com.sk.upgrade.ui.activity.tabactivity;

import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.upgrade.adapter.TabPagerAdapter;
import com.sk.upgrade.listener.SongStatusListener;
import com.sk.upgrade.receiver.WeakReferenceReceiver;
import com.sk.upgrade.model.PlayerState;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.presenter.SongPresenter;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.db.PlaylistDao;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.PlayerUIActivity;
import com.sk.upgrade.ui.activity.SearchActivity;
import com.sk.upgrade.ui.activity.base.BoundServiceActivity;
import com.sk.upgrade.util.MoreMenu;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.List;

import javax.inject.Inject;

public class TabActivity extends BoundServiceActivity<SongPresenter> implements HasSupportFragmentInjector, SongStatusListener {

    protected ImageView ivListCoverBg;
    protected ImageView ivMore;
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected ImageView ivThumbImage;
    protected TextView songTitle;
    protected ImageView btnPlay;
    protected View floatingToolbarLayout;
    /**
     * Stored-song source queried first in initialize, so it must be injected before initialize
     * runs.
     */
    @Inject protected PlaylistDao dataManager;

    /**
     * Media-store source used when dataManager returns no songs.
     */
    @Inject protected MediaStoreQuery utils;
    /**
     * Handed to fragments by supportFragmentInjector.
     */
    @Inject protected DispatchingAndroidInjector<Fragment> androidInjector;

    private android.support.v4.content.LocalBroadcastManager localBroadcastManager;
    /**
     * Non-null only between onResume and onPause.
     */
    private WeakReferenceReceiver statusReceiver;
    /**
     * Id of the track last drawn by updateCurrentSong, starting at 0.
     */
    private long lastSongId;

    // Click handler wired up by TabActivity_ViewBinding.
    protected void OnItemClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_settings_dots:
                MoreMenu.showMoreMenu(view);
                break;
            case R.id.iv_search:
                startActivity(new Intent(getBaseContext(), SearchActivity.class));
                break;
            case R.id.ctrl_play:
                // The icon for the opposite of the current isPlaying state is shown before the
                // service reports back, the inverse of onStatusChanged's mapping.
                btnPlay.setImageResource(MusicService.getPlaybackStatus().isPlaying() ? R.drawable.ic_play : R.drawable.ic_pause);
                // The command reaches the service as a started intent, so it does not depend on
                // musicService being bound yet.
                Intent sIntent = new Intent(this, MusicService.class);
                sIntent.setAction("PLAY");
                startService(sIntent);
                break;
            case R.id.layout_floating_toolbar:
                Intent intent = new Intent(getBaseContext(), PlayerUIActivity.class);
                // Request code 0; onActivityResult looks only at resultCode and recreates on
                // RESULT_OK.
                startActivityForResult(intent, 0);
                break;
            case R.id.ctrl_next:
                Intent nIntent = new Intent(this, MusicService.class);
                nIntent.setAction("NEXT");
                startService(nIntent);
                break;
            case R.id.ctrl_prev:
                Intent pIntent = new Intent(this, MusicService.class);
                pIntent.setAction("PREV");
                startService(pIntent);
                break;
        }
    }

    @Override
    protected void initialize(Bundle savedInstanceState, Intent intent) {
        // Must come first: the super call runs ButterKnife, which fills tabLayout, viewPager and
        // the other view fields used below.
        super.initialize(savedInstanceState, intent);
        localBroadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(this);

        // TabSelectedListener passes tab positions 0 to 4 straight to the pager, so this order has
        // to match the pages TabPagerAdapter serves.
        tabLayout.addTab(tabLayout.newTab().setText("Songs"));
        tabLayout.addTab(tabLayout.newTab().setText("Albums"));
        tabLayout.addTab(tabLayout.newTab().setText("Artists"));
        tabLayout.addTab(tabLayout.newTab().setText("Favorites"));
        tabLayout.addTab(tabLayout.newTab().setText("Recently Added"));

        tabLayout.setTabGravity(android.support.design.widget.TabLayout.GRAVITY_FILL);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Two-way sync: swiping selects the matching tab here, and TabSelectedListener turns tab
        // taps into page changes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        // Without a playlist, use the stored songs, falling back to the media store.
        if (MusicService.getPlaylist() == null) {
            List<Track> tracks = dataManager.querySongs(false);
            if (tracks == null || tracks.isEmpty()) tracks = utils.querySongs();
            // If both sources give null or an empty list, the playlist stays unset and the check
            // runs again the next time initialize does.
            if ((tracks != null) && !tracks.isEmpty()) {
                MusicService.setPlaylist(tracks);
            }
        }
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        // BaseFragment.onAttach reaches this through AndroidSupportInjection; BaseActivity injects
        // before super.onCreate, so it is set before any fragment is restored.
        return androidInjector;
    }

    private void updateCurrentSong() {
        try {
            Track track = MusicService.getCurrentSong();
            // getId serves both as the change key and as the media-store row id. A
            // lastSongId of 0 never suppresses an update.
            if (track == null || (lastSongId != 0 && lastSongId == track.getId()))
                return;
            // Stored before the art loads: with lastSongId 42, a call for track 42 returns early,
            // one for track 57 redraws and stores 57, and a failed art load for 57 is not retried
            // until the id changes.
            lastSongId = track.getId();
            songTitle.setText(track.getTitle());
            // The track id is appended as the row id of the external audio table, so id 57 yields
            // that table's URI ending in /57.
            Uri uri =
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.getId());
            if (uri != null) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    // Glide is given the embedded picture as a byte array, so the retriever is no
                    // longer needed once the load call returns.
                    mediaMetadataRetriever.setDataSource(this, uri);
                    com.bumptech.glide.Glide.with(this)
                            .load(mediaMetadataRetriever.getEmbeddedPicture())
                            .asBitmap()
                            .placeholder(R.drawable.default_cover)
                            .into(new CoverImageTarget(this,ivThumbImage));
                } finally {
                    // Frees the retriever's native resources even when setDataSource or the Glide
                    // call throws.
                    mediaMetadataRetriever.release();
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable data source, leaves default images on the
            // thumbnail and background.
            ivThumbImage.setImageResource(R.drawable.ic_play);
            ivListCoverBg.setImageResource(R.drawable.default_cover);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK)
            recreate();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The service is stopped only when nothing is playing and a bound connection has delivered
        // it.
        if (!MusicService.getPlaybackStatus().isPlaying() && musicService != null) {
            // stopForeground(true) also removes the service's notification before it stops itself.
            musicService.stopForeground(true);
            musicService.stopSelf();
        }
    }

    @Override public void onPause() {
        super.onPause();
        Log.i(TAG, "Fragment Paused");
        // Paired with onResume, so at most one receiver is registered at a time; a fresh one is
        // made on each resume.
        localBroadcastManager.unregisterReceiver(statusReceiver);
        statusReceiver = null;
    }

    @Override public void onResume() {
        super.onResume();
        // Built around this activity, which implements SongStatusListener and so receives the
        // status callbacks below.
        statusReceiver = new WeakReferenceReceiver<>(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("PLAY");
        filter.addAction("NEXT");
        filter.addAction("PREV");
        filter.addAction("PAUSE");
        filter.addAction("ACTION_STATUS_UPDATE");
        localBroadcastManager.registerReceiver(statusReceiver, filter);
        // The receiver is registered before this request goes out, so a status broadcast sent in
        // reply reaches it.
        Intent intent = new Intent(getBaseContext(), MusicService.class);
        intent.setAction("ACTION_STATUS_UPDATE");
        startService(intent);
    }

    @Override public void onPlaylistChanged(PlayerState status) {
        // updateCurrentSong skips the redraw when the track id is unchanged, but the play icon is
        // set on every call.
        updateCurrentSong();
        // Playing shows the pause icon, and paused shows the play icon.
        btnPlay.setImageResource(status.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    @Override public void onStatusChanged(PlayerState status) {
        // Same handling as onPlaylistChanged.
        updateCurrentSong();
        btnPlay.setImageResource(status.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
    }
}
