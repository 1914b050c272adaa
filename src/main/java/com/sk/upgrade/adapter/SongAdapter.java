/*
 * Shows Track rows with search, match highlighting, swipe removal, drag reordering and one
 * selected row. getFilter creates a SongFilter that snapshots tracks once; its results replace
 * tracks, and its last query is read back in onBindViewHolder to mark the first match in each
 * title and artist. Dragging starts from the index number through SongTouchListener. That needs
 * setTouchHelper to have been called, and it records the playing song so onItemMoved can report
 * that song's new index to MusicService. Row clicks go through SongClickListener to
 * itemClickListener.
 */
package com.sk.upgrade.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.sk.music.R;
import com.sk.upgrade.listener.OnItemClickListener;
import com.sk.upgrade.theme.ThemeColors;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;
import com.sk.upgrade.ui.custom.SwipeTouchCallback;
import com.sk.upgrade.util.MusicUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder>
        implements RecyclerViewFastScroller.SectionIndexer, Filterable, SwipeTouchCallback.SwipeListener {
    private String tag = SongAdapter.class.getSimpleName();
    private int placeholderResId;
    private SongFilter filter = null;
    /**
     * Markup wrapped around a matched substring; text holding it is shown through Html.fromHtml,
     * and the markup is stripped again when no query is active.
     */
    private final String highlightStart = "<font color='red'>";
    private final String highlightEnd = "</font>";
    /**
     * Color for every text view in the row at selectedPosition, read from ThemeColors once at
     * construction.
     */
    private int highlightColor;
    /**
     * Color for rows that are not selected; set when a holder is created, so it is ready before
     * any bind.
     */
    private int textColor;


    /**
     * Stays null until setTouchHelper is called; while null, SongTouchListener lets touches on the
     * index pass and no drag starts.
     */
    ItemTouchHelper touchHelper;
    /**
     * Playing song captured when a drag begins; onItemMoved looks it up again after each move.
     */
    Track currentTrack;

    /**
     * May be null; both click listeners check for that before forwarding.
     */
    OnItemClickListener itemClickListener;

    /**
     * Searches a copy of tracks taken when the filter is first created. Later filter calls
     * therefore always search that snapshot, never the narrowed list; a swiped track leaves both.
     */
    private class SongFilter extends Filter {
        List<Track> songs = new ArrayList<Track>();

        private SongFilter() {
            songs.addAll(tracks);
        }

        /**
         * Last non-empty query, or null once the query is cleared; onBindViewHolder reads it to
         * decide what to highlight.
         */
        private CharSequence constraint;

        private CharSequence getConstraint(){
            return constraint;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // We implement here the filter logic
            final FilterResults results = new FilterResults();
            this.constraint = constraint;
            // Clearing to null here makes onBindViewHolder stop highlighting.
            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
                this.constraint = null;
                // Hands back the snapshot list itself, so after a clear, tracks and songs are the
                // same object; onItemSwiped checks for this.
                results.values = songs;
                results.count = songs.size();
            }
            else {
                Track track;
                ArrayList<Track> matchedSongs = new ArrayList<Track>();
                for (int i = 0; i < songs.size(); i++) {
                    track = songs.get(i);
                    String title = track.getTitle();
                    String artist = track.getArtist();
                    // Case-insensitive substring match on title or artist; for example, "lo"
                    // matches "Hello".
                    if (title.toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            artist.toLowerCase().contains(constraint.toString().toLowerCase()))
                        matchedSongs.add(track);
                }
                results.values = matchedSongs;
                results.count = matchedSongs.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the result list; every position-based call after this
            // indexes into the new list.
            tracks = (List<Track>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the constructor's list itself, so swipes and moves change the caller's list until a
     * filter result replaces it.
     */
    private List<Track> tracks= new ArrayList<Track>();
    /**
     * Minus one means no row is drawn in the highlight color.
     */
    private int selectedPosition = -1;

    public SongAdapter(List<Track> tracks, int placeholderResId, OnItemClickListener itemClickListener) {
        this.placeholderResId = placeholderResId;
        this.tracks = tracks;
        highlightColor = ThemeColors.getIconTintColor();
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Filter getFilter() {
        // Created on first use, so the snapshot holds the tracks present at that moment.
        if (filter == null)
            filter = new SongFilter();
        return filter;
    }

    @Override
    public int getItemCount() {
        return tracks == null ? 0 : tracks.size();
    }

    @Override
    public void onItemSwiped(int position) {
        // Removes the track from the current list and from the filter snapshot, so clearing the
        // search does not bring it back.
        Track removed = tracks.remove(position);
        // When both names point at one list, the first remove already took the track out of the
        // snapshot; a second remove by equals would drop another matching track.
        if (filter != null && filter.songs != tracks) filter.songs.remove(removed);
        notifyItemRemoved(position);
    }

    /**
     * Rebinds every row because both the old and the new selected row must change color.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.song_row, viewGroup, false);
        textColor = v.getContext().getResources().getColor(R.color.song_row_text);
        return new SongViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        final Track track = tracks.get(position);
        String title = track.getTitle();
        String artist = track.getArtist();
        // Stays null when no filter exists yet, which sends the row down the plain-text path
        // below.
        CharSequence constraint = null;

        // Wraps the first case-insensitive match in the title and artist with the highlight markup,
        // escaping their own text as HTML. For example, title "Hello" with constraint "ll" becomes
        // "He<font color='red'>ll</font>o".
        try {
            if (filter != null) {
                constraint = filter.getConstraint();
                if (!TextUtils.isEmpty(constraint)) {
                    if (title.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        int indexOfHighLight = title.toLowerCase(Locale.getDefault())
                                .indexOf(constraint.toString().toLowerCase(Locale.getDefault()));

                        title = TextUtils.htmlEncode(title.substring(0, indexOfHighLight)) + highlightStart +
                                TextUtils.htmlEncode(title.substring(indexOfHighLight, indexOfHighLight + constraint.length())) + highlightEnd +
                                TextUtils.htmlEncode(title.substring(indexOfHighLight + constraint.length()));

                    }
                    if (artist.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        int indexOfHighLight = artist.toLowerCase(Locale.getDefault())
                                .indexOf(constraint.toString().toLowerCase(Locale.getDefault()));

                        artist = TextUtils.htmlEncode(artist.substring(0, indexOfHighLight)) + highlightStart +
                                String.format("%s%s", TextUtils.htmlEncode(artist.substring(indexOfHighLight, indexOfHighLight + constraint.length())), highlightEnd) +
                                TextUtils.htmlEncode(artist.substring(indexOfHighLight + constraint.length()));
                    }
                }
            }
        } catch (Exception e) {
            // A failure while building markup is printed, and the row keeps whatever title and
            // artist held at that point.
            e.printStackTrace();
        }

        // With no query, literal highlight tags are stripped and the title is set as plain text.
        if (TextUtils.isEmpty(constraint)) {
            title = title.replace(highlightStart, "").replace(highlightEnd, "");
            artist = artist.replace(highlightStart, "").replace(highlightEnd, "");
            holder.titleView.setText(title);
        } else
            holder.titleView.setText(title.contains(highlightStart) ? Html.fromHtml(title) : title);

        // Like the title, the artist goes through Html.fromHtml only when it contains markup, and
        // then with its own text escaped.
        holder.artistView.setText(artist.contains(highlightStart) ? Html.fromHtml(artist) : artist);
        holder.durationView.setText(MusicUtils.formatDuration(track.getDuration()));
        // One-based index padded to two digits: position 4 shows 05, while position 120 shows 121.
        holder.indexView.setText(String.format("%02d", position + 1));
        // Every text view gets a color on each bind, since holders are reused and would otherwise
        // keep a former row's color.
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
        // The position is fixed at bind time, so a click reports the row's index as of its last
        // bind.
        holder.itemView.setOnClickListener(new SongClickListener(this, position));
        // Touches on the index number start a drag, while the rest of the row is left for clicks.
        holder.indexView.setOnTouchListener(new SongTouchListener(this, holder));
    }

    @Override
    public String getSectionTitle(int position) {
        // Needs a non-empty title, since its first character is read.
        return Character.toString(tracks.get(position).getTitle().charAt(0));
    }

    /**
     * Swaps the index labels on the two holders directly instead of rebinding, then moves the
     * track in tracks. For example, moving from 2 to 5 removes the track at 2 and inserts a clone
     * at 5; the dragged holder then shows 06 and the other 03.
     */
    @Override
    public void onItemMoved(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        try {
            ((SongViewHolder) from).indexView.setText(String.format("%02d", toPosition + 1));
            ((SongViewHolder) to).indexView.setText(String.format("%02d", fromPosition + 1));
            Track track = tracks.get(fromPosition);
            tracks.remove(fromPosition);
            // Inserts a field-for-field clone; Track.equals still matches it by id, so lookups
            // such as indexOf keep finding it.
            tracks.add(toPosition, (Track) track.clone());

            // The playing song's new index is found through Track.equals, which matches on
            // id, or else on title and duration.
            if (currentTrack != null)
                MusicService.setSongIndex(tracks.indexOf(currentTrack));
            notifyItemMoved(fromPosition, toPosition);

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called for dragging to work; SongTouchListener passes holders to this helper's
     * startDrag.
     */
    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * Static holder with private views, which the enclosing adapter reads directly.
     */
    static class SongViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView artistView;
        private TextView indexView;
        private TextView durationView;

        public SongViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.song_title);
        artistView = itemView.findViewById(R.id.song_artist);
        indexView = itemView.findViewById(R.id.iv_song_index);
        durationView = itemView.findViewById(R.id.tv_duration);
        // Forces the duration view visible on every created row, whatever the layout sets.
        durationView.setVisibility(View.VISIBLE);
        }
    }
}
