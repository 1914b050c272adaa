/*
 * Lays out the song list linearly and, after each layout pass, shows or hides the fragment's fast
 * scroller depending on whether all songs fit on screen.
 */
package com.sk.upgrade.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SongLayoutManager extends LinearLayoutManager {
    final PlayListFragment fragment;

    SongLayoutManager(PlayListFragment fragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Show the fast scroller only when the list does not fit on screen.
        if (findFirstVisibleItemPosition() == 0) {
            // Checked only when the first item is visible; e.g. first 0 and last 9 give 10 visible
            // rows, so 12 songs show the scroller and 10 hide it. When scrolled further,
            // visibility is left as it was.
            int visibleChildCount = findLastVisibleItemPosition() - findFirstVisibleItemPosition() + 1;
            // A null adapter counts as fitting, so the scroller is hidden.
            fragment.fastScroller.setVisibility(fragment.songAdapter != null &&
                    fragment.songAdapter.getItemCount() > visibleChildCount ? View.VISIBLE : View.GONE);
        } else if (findFirstVisibleItemPosition() == RecyclerView.NO_POSITION) {
            // NO_POSITION means no child is laid out, as with an empty list, so the scroller is
            // hidden.
            fragment.fastScroller.setVisibility(View.GONE);
        }
    }
}
