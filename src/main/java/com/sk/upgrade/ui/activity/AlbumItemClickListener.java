/*
 * Starts playback from a tapped album row: it gives the music service the adapter's full song list
 * and the tapped index, starts the service with a playlist-loaded action, opens the player screen
 * and closes the album screen.
 */
package com.sk.upgrade.ui.activity;

import android.content.Intent;
import android.view.View;

import com.sk.upgrade.listener.OnItemClickListener;
import com.sk.upgrade.service.MusicService;

class AlbumItemClickListener implements OnItemClickListener {

	final AlbumActivity albumActivity;

	AlbumItemClickListener(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@Override
	public void onItemClick(View view, int position) {
		// The intent carries no extras, so the list and index must reach the service through these
		// static setters before startService.
		MusicService.setPlaylist(albumActivity.adapter.getSongs());
		MusicService.setSongIndex(position);

		Intent serviceIntent = new Intent(view.getContext(),MusicService.class);
		serviceIntent.setAction("PLAY_LIST_LOADED");
		view.getContext().startService(serviceIntent);

		albumActivity.startActivity(new Intent(albumActivity.getBaseContext(), PlayerUIActivity.class));

		albumActivity.finish();
	}
}
