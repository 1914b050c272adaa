package com.sk.upgrade.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sk.upgrade.ui.custom.RecyclerViewFastScroller;

/**
 * Shows the fast scroller only when the list sits at the top and holds more items than fit on
 * screen.
 */
class SearchLayoutManager extends LinearLayoutManager {

	final SearchActivity searchActivity;
	final RecyclerViewFastScroller fastScroller;

	SearchLayoutManager(SearchActivity searchActivity, Context context, int orientation, boolean reverseLayout, RecyclerViewFastScroller fastScroller) {
		super(context, orientation, reverseLayout);
		this.searchActivity = searchActivity;
		this.fastScroller = fastScroller;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		super.onLayoutChildren(recycler, state);

		int firstVisibleItemPosition = findFirstVisibleItemPosition();
		// NO_POSITION means no item is laid out, so the scroller is hidden. Any other
		// non-zero position leaves it unchanged while scrolled.
		if (firstVisibleItemPosition != 0) { // This is not 0 which means it is not on top
			if (firstVisibleItemPosition == RecyclerView.NO_POSITION)
				fastScroller.setVisibility(View.GONE);

			return;
		}

		int lastVisibleItemPosition = findLastVisibleItemPosition();
		// Example: positions 0 to 9 on screen give 10 visible items. With 30 results the scroller
		// shows; with 10 it hides.
		int visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;
		if (searchActivity.adapter != null && searchActivity.adapter.getItemCount() > visibleItemCount) {
			fastScroller.setVisibility(View.VISIBLE);
		} else {
			fastScroller.setVisibility(View.GONE);
		}
	}
}
