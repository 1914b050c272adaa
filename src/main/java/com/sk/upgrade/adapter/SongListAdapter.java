/*
 * Filtering flows through SongFilter: getFilter creates it on first use, and it copies the track
 * list current at that moment. performFiltering matches each query against that copy and keeps the
 * query, and publishResults points songs at the result and redraws. onBindViewHolder reads the
 * kept query back through the filter to build the highlight markup, and the fast scroller takes
 * section letters from getSectionTitle.
 */
package com.sk.upgrade.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.upgrade.listener.OnItemClickListener;
import com.sk.upgrade.theme.ThemeColors;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;
import com.sk.upgrade.util.MusicUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows tracks with a two-digit index, highlights the selected row, and marks the first
 * case-insensitive match of the active filter text in the title and artist.
 */
public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder>
        implements RecyclerViewFastScroller.SectionIndexer, Filterable {

    OnItemClickListener itemClickListener;
    private List<Track> songs;
    /**
     * Starts at -1, which matches no row, so nothing is coloured as selected until
     * setSelectedPosition is called.
     */
    private int selectedPosition;
    private int textColor;
    private int placeholderResId;
    /**
     * Taken once from ThemeColors at construction and not refreshed afterwards.
     */
    private int highlightColor;
    private String tag = SongListAdapter.class.getSimpleName();
    private SongFilter filter = null;
    /**
     * Markup wrapped around the matched text, which Html.fromHtml turns into coloured text when
     * the row is bound.
     */
    private final String highlightStart = "<font color='red'>";
    private final String highlightEnd = "</font>";

    /**
     * The tracks are copied into a new list, so the caller's list is never the one replaced by
     * filtering.
     */
    public SongListAdapter(List<Track> songs, int placeholderResId, OnItemClickListener listener) {
        super();
        this.songs = new ArrayList<>();
        selectedPosition = -1;
        this.placeholderResId = placeholderResId;
        this.songs.clear();
        this.songs.addAll(songs);
        highlightColor = ThemeColors.getIconTintColor();
        this.itemClickListener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SongFilter();
        }
        return filter;
    }


    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_row, parent, false);
        textColor = view.getContext().getResources().getColor(R.color.song_row_text);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        Track song = songs.get(position);
        String title = song.getTitle();
        String artist = song.getArtist();
        CharSequence charSequence = artist;
        CharSequence constraint = null;
        try {
            // Highlighting only happens once a filter exists and holds non-empty text. Only the
            // first occurrence in each field is wrapped in font tags, and the field's own text is
            // escaped as HTML.
            if (filter != null) {
                constraint = filter.getConstraint();
                if (!TextUtils.isEmpty(constraint)) {
                    if (title.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        // Example: title "Hello World" with query "wor" gives indexStart 6 and
                        // indexEnd 9, producing "Hello " + highlightStart + "Wor" + highlightEnd +
                        // "ld".
                        int indexStart = title.toLowerCase(Locale.getDefault()).indexOf(constraint.toString().toLowerCase(Locale.getDefault()));
                        int indexEnd = indexStart + constraint.length();

                        title = TextUtils.htmlEncode(title.substring(0, indexStart)) + highlightStart + TextUtils.htmlEncode(title.substring(indexStart, indexEnd))
                                + highlightEnd + TextUtils.htmlEncode(title.substring(indexEnd));
                    }

                    if (artist.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        int indexStart = artist.toLowerCase(Locale.getDefault()).indexOf(constraint.toString().toLowerCase(Locale.getDefault()));
                        int indexEnd = indexStart + constraint.length();
                        artist = TextUtils.htmlEncode(artist.substring(0, indexStart)) + highlightStart + String.format("%s%s", TextUtils.htmlEncode(artist.substring(indexStart, indexEnd)), highlightEnd)
                                + TextUtils.htmlEncode(artist.substring(indexEnd));
                        charSequence = artist;
                    }
                }
            }
        } catch (Exception e) {
            // An exception here is only printed, and the row then shows whatever title and artist
            // hold at that point.
            e.printStackTrace();
        }

        // With no query, any occurrence of the tag strings is stripped, and the title is shown as
        // plain text.
        if (TextUtils.isEmpty(constraint)) {
            title = title.replace(highlightStart, "").replace(highlightEnd, "");
            artist = artist.replace(highlightStart, "").replace(highlightEnd, "");
            charSequence = artist;
            holder.titleView.setText(title);
        } else {
            // The title goes through Html.fromHtml only when a tag was inserted; otherwise it is
            // shown as is.
            holder.titleView.setText(title.contains(highlightStart) ? Html.fromHtml(title) : title);
        }

        // Like the title, the artist is parsed as HTML only when a highlight tag was inserted.
        holder.artistView.setText(artist.contains(highlightStart) ? Html.fromHtml(artist) : charSequence);
        holder.durationView.setText(MusicUtils.formatDuration(song.getDuration()));
        // Numbers are 1-based and zero-padded: position 0 shows 01, position 9 shows 10, and
        // position 99 shows 100.
        holder.indexView.setText(String.format("%02d", position + 1));

        // Both branches set all four colours because a recycled holder still carries the colours
        // of its previous row.
        if (selectedPosition == position) {
            holder.titleView.setTextColor(highlightColor);
            holder.artistView.setTextColor(highlightColor);
            holder.durationView.setTextColor(highlightColor);
            holder.indexView.setTextColor(highlightColor);
        } else {
            holder.titleView.setTextColor(textColor);
            holder.artistView.setTextColor(textColor);
            holder.durationView.setTextColor(textColor);
            holder.indexView.setTextColor(textColor);
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The last row gets 60 dp of extra bottom space only when it is at position 9 or later, so
        // with ten or more rows; other rows reset the margin to 0.
        if (position > 8 && position == songs.size() - 1) {
            layoutParams.bottomMargin = MusicUtils.dpToPx(60.0F);
        } else {
            layoutParams.bottomMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);
        // A new listener is attached on every bind so that it carries the position this holder now
        // shows.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    public List<Track> getSongs() {
        // Returns the live list, which after filtering is the filtered list rather than the full
        // one.
        return songs;
    }

    @Override
    public String getSectionTitle(int position) {
        // Gives the fast scroller the title's first character unchanged; for example, "abba"
        // yields "a".
        return Character.toString(songs.get(position).getTitle().charAt(0));
    }


    static class SongViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView artistView;
        private ImageView anchorView;
        private TextView indexView;
        private TextView durationView;

        public SongViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.song_title);
            artistView = view.findViewById(R.id.song_artist);
            anchorView = view.findViewById(R.id.iv_sort_anchor);
            indexView = view.findViewById(R.id.iv_song_index);
            durationView = view.findViewById(R.id.tv_duration);
            durationView.setVisibility(View.VISIBLE);
        }
    }


    private class SongFilter extends Filter {
        /**
         * Taken when the filter is created, this copy is what every query searches, so results
         * never narrow down from a previous result.
         */
        List<Track> originalSongs = new ArrayList<>();
        /**
         * The last query, or null when it was empty; onBindViewHolder reads it through
         * getConstraint.
         */
        private CharSequence constraint;

        {
            originalSongs.addAll(songs);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            this.constraint = constraint;
            if (constraint != null && constraint.length() != 0) {
                List<Track> matchedSongs = new ArrayList<Track>();

                for (Track song : originalSongs) {
                    String title = song.getTitle();
                    String artist = song.getArtist();
                    if (title.toLowerCase().contains(constraint.toString().toLowerCase()) || artist.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matchedSongs.add(song);
                    }
                }

                results.values = matchedSongs;
                results.count = matchedSongs.size();

            } else {
                // An empty or null query is stored as null, and the result is the snapshot list
                // itself.
                this.constraint = null;
                results.values = originalSongs;
                results.count = originalSongs.size();
            }
            return results;
        }


        /**
         * Filter calls this on the UI thread. After an empty query, songs and originalSongs become
         * the same list object.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Now we have to inform the adapter about the new list filtered
            songs = (List<Track>) results.values;
            notifyDataSetChanged();
        }

        private CharSequence getConstraint() {
            return constraint;
        }
    }

}
