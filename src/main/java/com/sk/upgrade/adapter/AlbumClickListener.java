package com.sk.upgrade.adapter;

import android.content.Intent;
import android.view.View;

import com.sk.upgrade.ui.activity.AlbumActivity;

class AlbumClickListener implements View.OnClickListener {
    final MediaAdapter adapter;
    final int position;

    AlbumClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), AlbumActivity.class);
        // In song mode the artist name sits in subLabel, otherwise the album name in label,
        // matching how MediaAdapter binds its rows.
        intent.putExtra("album", adapter.showSongs ? adapter.items.get(position).getSubLabel() :
                adapter.items.get(position).getLabel());
        // The showSongs flag is sent as the artist extra.
        intent.putExtra("artist", adapter.showSongs);
        intent.putExtra("cover_thumb", adapter.items.get(position).getCoverThumb());
        v.getContext().startActivity(intent);
    }
}
