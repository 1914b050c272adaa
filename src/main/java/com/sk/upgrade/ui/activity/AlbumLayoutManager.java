package com.sk.upgrade.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Drives the album screen's fastScroller from the layout: fastScroller is shown only when the list sits
 * at the top and holds more items than fit on screen.
 */
class AlbumLayoutManager extends LinearLayoutManager {

	AlbumActivity albumActivity;

	AlbumLayoutManager(AlbumActivity albumActivity, Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		this.albumActivity = albumActivity;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		super.onLayoutChildren(recycler, state);

		int firstVisibleItemPosition = findFirstVisibleItemPosition();
		// NO_POSITION means no item is laid out, so the view is hidden. Any other non-zero
		// position leaves it unchanged while scrolled.
		if (firstVisibleItemPosition != 0) { // This is not 0 which means it is not on top
			if (firstVisibleItemPosition == RecyclerView.NO_POSITION)
				albumActivity.fastScroller.setVisibility(View.GONE);

			return;
		}

		int lastVisibleItemPosition = findLastVisibleItemPosition();
		// Example: positions 0 to 7 on screen give 8 visible items. With 20 items the view shows;
		// with 8 it hides.
		int visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;
		if (albumActivity.adapter != null && albumActivity.adapter.getItemCount() > visibleItemCount) {
			albumActivity.fastScroller.setVisibility(View.VISIBLE);
		} else {
			albumActivity.fastScroller.setVisibility(View.GONE);
		}
	}
}
