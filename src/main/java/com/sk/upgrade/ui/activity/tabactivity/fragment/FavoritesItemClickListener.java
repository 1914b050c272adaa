/*
 * Plays a tapped favourite: it hands the whole favourites list and the tapped index to
 * MusicService, starts the service with the "PLAY_LIST_LOADED" action, then opens
 * PlayerUIActivity.
 */
package com.sk.upgrade.ui.activity.tabactivity.fragment;

import android.content.Intent;
import android.view.View;

import com.sk.upgrade.listener.OnItemClickListener;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.PlayerUIActivity;

class FavoritesItemClickListener implements OnItemClickListener {
    final FavoritesFragment fragment;
    FavoritesItemClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(View v, int pos) {
        // Takes the tracks from the fragment's current adapter, which showSongs assigns as it
        // creates the adapter holding this listener.
        MusicService.setPlaylist(fragment.favoritesAdapter.getSongs());
        // The tapped row's position becomes the song index, so the third row gives index 2 into
        // the same list.
        MusicService.setSongIndex(pos);
        // The playlist and index are set before the service starts, so they are already in place
        // when it receives the intent.
        Intent serviceIntent = new Intent(v.getContext(), MusicService.class);
        serviceIntent.setAction("PLAY_LIST_LOADED");
        v.getContext().startService(serviceIntent);
        fragment.getContext().startActivity(new Intent(fragment.getContext(), PlayerUIActivity.class));
    }
}
