/*
 * Vertical list layout manager for the recent list that decides after each layout pass whether the
 * fragment's fast scroller should show. It reads the fragment's fastScroller and recentAdapter
 * fields directly, so the fragment's views must be bound before any layout runs.
 */
package com.sk.upgrade.ui.activity.tabactivity.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecentLayoutManager extends LinearLayoutManager {
    final RecentFragment fragment;
    RecentLayoutManager(RecentFragment fragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.fragment = fragment;
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The parent layout runs first so the visible-position queries below reflect this pass.
        super.onLayoutChildren(recycler, state);
        int firstPos = findFirstVisibleItemPosition();
        // Any first position other than 0 or NO_POSITION leaves the visibility untouched, so the
        // check only runs while the list is at its top.
        switch (firstPos) {
            case 0:
                // With rows 0 to 9 in view the count is 10, so 12 recent tracks show the scroller
                // and 10 hide it.
                int visibleChildCount = findLastVisibleItemPosition() - firstPos + 1;
                fragment.fastScroller.setVisibility((fragment.recentAdapter != null && fragment.recentAdapter.getItemCount() > visibleChildCount)?
                        View.VISIBLE : View.GONE);
                break;
            // NO_POSITION means no item is laid out, so the scroller is hidden.
            case RecyclerView.NO_POSITION:
                fragment.fastScroller.setVisibility(View.GONE);
        }
    }
}
