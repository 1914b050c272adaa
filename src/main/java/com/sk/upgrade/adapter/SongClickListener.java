/*
 * Forwards a song row click, with the position fixed at bind time, to SongAdapter's item click
 * listener; a null listener makes the click do nothing.
 */
package com.sk.upgrade.adapter;

import android.view.View;

class SongClickListener implements View.OnClickListener {
    final SongAdapter owner;
    final int position;

    SongClickListener(SongAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(owner.itemClickListener != null)
            owner.itemClickListener.onItemClick(v, position);
    }
}
