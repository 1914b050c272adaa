/*
 * Binds MediaItem rows into a RecyclerView in one of two modes chosen by showSongs. Song rows show
 * subLabel as title and label as artist; album rows show label, subLabel, a song count and a cover
 * thumbnail. Thumbnails are decoded off the main thread by ThumbnailLoader and placed in the
 * holder by ThumbnailCallback, which falls back to placeholderResId on error. Each row's click
 * goes to AlbumClickListener, which reads items and showSongs from this adapter, and the fast
 * scroller takes the first letter of the shown title as the section.
 */
package com.sk.upgrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.upgrade.model.MediaItem;
import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;
import com.sk.upgrade.util.MusicUtils;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> implements RecyclerViewFastScroller.SectionIndexer {
    private String tag = MediaAdapter.class.getSimpleName();
    /**
     * 60dp converted to pixels, given as bottom margin to the last row only.
     */
    private int bottomMargin = MusicUtils.dpToPx(60.0F);
    /**
     * Package visible so AlbumClickListener can read the clicked item.
     */
    List<MediaItem> items = null;
    /**
     * Chooses the row layout, which label goes where, the section letter and the extras
     * AlbumClickListener sends.
     */
    boolean showSongs;
    /**
     * Shown by ThumbnailCallback when a thumbnail fails to load.
     */
    int placeholderResId;


    public MediaAdapter(List<MediaItem> items, boolean showSongs, int placeholderResId) {
        this.placeholderResId = placeholderResId;
        this.items = items;
        this.showSongs = showSongs;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public String getSectionTitle(int position) {
        // Reads the first character of the text shown as the row title, so that text must be
        // non-empty.
        if(showSongs)
            return Character.toString(items.get(position).getSubLabel().charAt(0));
        return Character.toString(items.get(position).getLabel().charAt(0));
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        if(showSongs)
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.song_row, viewGroup, false);
        else
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_row, viewGroup, false);
        return new MediaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        final Context ctx = holder.titleView.getContext();
        MediaItem item = items.get(position);
        // Song rows swap the labels: subLabel becomes the title and label the artist, and the
        // index number is hidden.
        if(showSongs){
            holder.titleView.setText(item.getSubLabel());
            holder.artistView.setText(item.getLabel());
            holder.indexView.setVisibility(View.GONE);
        }
        else {
            holder.titleView.setText(item.getLabel());
            holder.artistView.setText(item.getSubLabel());
            // For example, a song count of 12 shows "12 Song(s)".
            holder.countView.setText(String.format("%s Song(s)", item.getSongCount()));
            // Decodes the thumbnail on an io thread, then applies it to this holder on the main
            // thread.
            io.reactivex.Observable.create(new ThumbnailLoader(this, item))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())//Heavy work here
                    .subscribe(new ThumbnailCallback(this, holder, ctx));
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Setting zero on every other row matters because holders are reused; with 10 items only
        // position 9 gets the margin.
        if (position == items.size() - 1)
            lp.bottomMargin = bottomMargin;
        else
            lp.bottomMargin = 0;
        holder.itemView.setLayoutParams(lp);
        // A new listener per bind carries this row's position into the extras sent to
        // AlbumActivity.
        holder.rootView.setOnClickListener(new AlbumClickListener(this, position));

    }

    /**
     * Inner class holding the row's views; coverView is package visible so ThumbnailCallback can
     * set it.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        ImageView coverView;
        private TextView artistView;
        private TextView countView;
        private TextView indexView;

        private View rootView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(R.id.song_title);
            artistView = itemView.findViewById(R.id.song_artist);
            countView = itemView.findViewById(R.id.song_count);
            coverView = itemView.findViewById(R.id.iv_cover_thumb);
            indexView = itemView.findViewById(R.id.iv_song_index);
        }
    }
}
