package com.sk.upgrade.ui.custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A handle beside a RecyclerView. Dragging it scrolls the list to the matching row and shows that
 * row's section title in a bubble; scrolling the list moves the handle.
 */
public class RecyclerViewFastScroller extends LinearLayout {
    private static final int BUBBLE_ANIMATION_DURATION = 100;

    public interface SectionIndexer {
        String getSectionTitle(int position);
    }

    // The bubble. FastScrollerHideListener makes it invisible when its fade ends.
    TextView indicatorView;
    // The running fade of the bubble, or null when none runs.
    ObjectAnimator currentAnimator = null;
    private View handle;
    private RecyclerView recyclerView;

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
    }

    public void setViews(int layoutId, int bubbleId, int handleId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        indicatorView = findViewById(bubbleId);
        handle = findViewById(handleId);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new FastScrollerScrollListener(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePositions();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch along the handle's column starts a drag; one on the bubble's side
                // goes on to the list.
                if (handle == null || event.getX() < handle.getX()) {
                    return false;
                }
                // Cancelling makes FastScrollerHideListener hide the bubble, so it is shown after.
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                }
                handle.setSelected(true);
                if (recyclerView != null && recyclerView.getAdapter() instanceof SectionIndexer) {
                    indicatorView.setAlpha(1f);
                    indicatorView.setVisibility(VISIBLE);
                }
                // Falls through: the touch itself also places the handle.
            case MotionEvent.ACTION_MOVE:
                setPositions(event.getY());
                scrollToRow(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle.setSelected(false);
                hideIndicator();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the handle and bubble to the list's scroll position. While the handle is dragged the
     * finger places them instead.
     */
    public void updatePositions() {
        if (handle == null || recyclerView == null || handle.isSelected()) {
            return;
        }
        int offset = recyclerView.computeVerticalScrollOffset();
        int extent = recyclerView.computeVerticalScrollExtent();
        int range = recyclerView.computeVerticalScrollRange();
        float proportion = range > extent ? (float) offset / (range - extent) : 0f;
        setPositions(proportion * getHeight());
    }

    private void setPositions(float y) {
        int handleHeight = handle.getHeight();
        handle.setY(valueInRange(0, getHeight() - handleHeight, (int) (y - handleHeight / 2)));
        int bubbleHeight = indicatorView.getHeight();
        indicatorView.setY(valueInRange(0, getHeight() - bubbleHeight, (int) (y - bubbleHeight)));
    }

    // The finger's share of the bar's height picks the row: the top gives the first, the bottom
    // the last.
    private void scrollToRow(float y) {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || getHeight() == 0) {
            return;
        }
        int itemCount = adapter.getItemCount();
        int position = valueInRange(0, itemCount - 1, (int) (y / getHeight() * itemCount));
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        if (adapter instanceof SectionIndexer) {
            indicatorView.setText(((SectionIndexer) adapter).getSectionTitle(position));
        }
    }

    private void hideIndicator() {
        if (indicatorView.getVisibility() != VISIBLE) {
            return;
        }
        currentAnimator = ObjectAnimator.ofFloat(indicatorView, "alpha", 1f, 0f);
        currentAnimator.setDuration(BUBBLE_ANIMATION_DURATION);
        currentAnimator.addListener(new FastScrollerHideListener(this));
        currentAnimator.start();
    }

    private static int valueInRange(int min, int max, int value) {
        return Math.max(min, Math.min(value, max));
    }
}
