/*
 * Forwards a row click, with the position fixed when created, to SongListAdapter's item click
 * listener; while that listener is null the click does nothing.
 */
package com.sk.upgrade.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
    final SongListAdapter owner;
    final int position;

    ItemClickListener(SongListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(owner.itemClickListener != null)
            owner.itemClickListener.onItemClick(v, position);
    }
}
