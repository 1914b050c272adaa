/*
 * Shows one RecyclerView list mixing section headers and track rows. getItemViewType treats each
 * TextItem entry as a header and every other entry as a track. onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder casts both holder and entry by the same type, so the
 * two methods must agree.
 */
package com.sk.upgrade.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.upgrade.listener.ListItem;
import com.sk.upgrade.model.TextItem;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.util.MusicUtils;

import java.util.ArrayList;
import java.util.List;

public class SectionedListAdapter extends RecyclerView.Adapter {
    /**
     * Any entry that is not a TextItem is cast to Track when bound, so only those two kinds may be
     * stored.
     */
    List<ListItem> items = new ArrayList<>();

    /**
     * Both are final with constant initialisers, which makes them constant expressions that can
     * serve as the switch case labels below.
     */
    private final int sectionViewType = 1;
    private final int songViewType = 2;

    /**
     * The entries are copied, so later structural changes to the caller's list do not reach this
     * adapter.
     */
    public SectionedListAdapter(List list) {
        super();
        items.addAll(list);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof TextItem)
            return sectionViewType;
        else return songViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the entry, this matches the type onCreateViewHolder used for the holder,
        // so the casts below hold.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case sectionViewType:
                ((SectionViewHolder) holder).sectionText.setText(((TextItem) items.get(position)).getText());
                break;
            case songViewType:
                SongRowViewHolder songRowViewHolder = (SongRowViewHolder) holder;
                Track song = (Track) items.get(position);
                String title = song.getTitle();
                String artist = song.getArtist();
                songRowViewHolder.titleView.setText(title);
                songRowViewHolder.artistView.setText(artist);
                songRowViewHolder.durationView.setText(MusicUtils.formatDuration(song.getDuration()));

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) songRowViewHolder.itemView.getLayoutParams();
                // Only the last row of a list of at least ten entries gets a 60 dp bottom margin:
                // with 10 entries the last position 9 passes position > 8, but with 9 entries
                // position 8 does not. Other rows are reset to 0 because recycled views keep their
                // old margin.
                if (position > 8 && position == items.size() - 1) {
                    layoutParams.bottomMargin = MusicUtils.dpToPx(60.0F);
                } else {
                    layoutParams.bottomMargin = 0;
                }
                songRowViewHolder.itemView.setLayoutParams(layoutParams);
                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case sectionViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_section_divider, parent, false);
                holder = new SectionViewHolder(view);
                break;
            case songViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_row, parent, false);
                holder = new SongRowViewHolder(view);
                break;
        }
        return holder;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView sectionText;

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionText = itemView.findViewById(R.id.tv_section_text);
        }
    }

    public class SongRowViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView artistView;
        private ImageView anchorView;
        private TextView durationView;
        private ImageView coverView;

        public SongRowViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.song_title);
            artistView = view.findViewById(R.id.song_artist);
            anchorView = view.findViewById(R.id.iv_sort_anchor);
            coverView = view.findViewById(R.id.iv_cover_thumb);
            durationView = view.findViewById(R.id.tv_duration);
            // The song_row layout, also used by SongListAdapter, has its duration view forced
            // visible here.
            durationView.setVisibility(View.VISIBLE);
        }
    }
}
