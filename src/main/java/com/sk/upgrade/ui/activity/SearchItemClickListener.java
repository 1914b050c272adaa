/*
 * Starts playback from a tapped search result. It gives the music service the adapter's current
 * song list and the tapped index, then starts the service with a playlist-loaded action.
 */
package com.sk.upgrade.ui.activity;

import android.content.Intent;
import android.view.View;

import com.sk.upgrade.listener.OnItemClickListener;
import com.sk.upgrade.service.MusicService;

class SearchItemClickListener implements OnItemClickListener {

	final SearchActivity searchActivity;

	SearchItemClickListener(SearchActivity activity) {
		searchActivity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		MusicService.setPlaylist(searchActivity.adapter.getSongs());
		MusicService.setSongIndex(position);

		Intent serviceIntent = new Intent(view.getContext(),MusicService.class);
		serviceIntent.setAction("PLAY_LIST_LOADED");
		view.getContext().startService(serviceIntent);

		// Unlike the album listener, no player screen is opened here, and the search screen just
		// closes.
		searchActivity.finish();
	}
}
