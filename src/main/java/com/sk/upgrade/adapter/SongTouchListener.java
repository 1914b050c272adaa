/*
 * Starts a drag of its holder's row when a finger goes down on the view and a touch helper is set.
 * Before the drag it records MusicService's current song, so the adapter's move handler can find
 * that song again.
 */
package com.sk.upgrade.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.sk.upgrade.service.MusicService;

class SongTouchListener implements View.OnTouchListener  {
    final SongAdapter owner;
    final SongAdapter.SongViewHolder holder;

    SongTouchListener(SongAdapter owner, SongAdapter.SongViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(owner.touchHelper != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            owner.currentTrack = MusicService.getCurrentSong();
            owner.touchHelper.startDrag(holder);
            return true;
        }
        // Any other touch, or any touch while no helper is set, is left unconsumed.
        return false;
    }
}
