/*
 * Spaces the items of a grid RecyclerView evenly by setting each item's offsets from its column.
 * The first headerCount adapter positions are skipped and get no spacing.
 */
package com.sk.upgrade.ui.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int headerCount;


    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position is counted from the first item after the headers. A view with no adapter
        // position gives RecyclerView.NO_POSITION (-1), which also goes negative and falls to the
        // zero-offset branch.
        int position = parent.getChildAdapterPosition(view) - headerCount; // item position
        int column;

        if (position >= 0) {
            column = position % spanCount; // item column

            if (includeEdge) {
                // Each column takes a share of spacing so every gap sums to spacing. With
                // spanCount 3 and spacing 30, the left/right offsets are 30/10, 20/20 and 10/30.
                // Neighbouring offsets add to 30 and the outer edges get 30. Integer division can
                // drop a pixel when spacing is not a multiple of spanCount.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same spanCount 3 and spacing 30 give 0/20, 10/10 and 20/0.
                // The gaps are still 30, and the outer sides get nothing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // The first row gets no top offset, so spacing appears only between rows.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
