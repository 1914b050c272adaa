/*
 * Handles a tap on a song row by sending MusicService a PLAY_INDEX start intent that carries the
 * row position, then marks that row as selected in the fragment's adapter.
 */
package com.sk.upgrade.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sk.upgrade.listener.OnItemClickListener;
import com.sk.upgrade.service.MusicService;

class SongClickListener implements OnItemClickListener {
    final PlayListFragment fragment;

    SongClickListener(PlayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Context mContext = view.getContext();
        Intent intent = new Intent(mContext, MusicService.class);
        intent.setAction("PLAY_INDEX");
        intent.putExtra("play_index", position);
        mContext.startService(intent);
        // The selection changes right away, without waiting for the service to start playing.
        fragment.songAdapter.setSelectedPosition(position);
    }
}
