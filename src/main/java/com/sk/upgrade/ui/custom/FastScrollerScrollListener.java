package com.sk.upgrade.ui.custom;

import android.support.v7.widget.RecyclerView;

// Keeps the fast scroller in step with the list's scroll position
class FastScrollerScrollListener extends RecyclerView.OnScrollListener {
    final RecyclerViewFastScroller scroller;

    FastScrollerScrollListener(RecyclerViewFastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // This runs on every scroll step, and with dx and dy zero after layout, so positions stay
        // current.
        scroller.updatePositions();
    }
}
