/*
 * Connects ItemTouchHelper to a list. Dragging starts on long press and is reported to
 * SwipeListener.onItemMoved. Swiping is declared in the flags but disabled by
 * isItemViewSwipeEnabled. onChildDraw fades a row during a swipe.
 */
package com.sk.upgrade.ui.custom;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SwipeTouchCallback extends ItemTouchHelper.Callback {
    public interface SwipeListener {
        void onItemMoved(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetViewHolder);
        void onItemSwiped(int position);
    }

    private SwipeListener listener;
    
    public SwipeTouchCallback(@NonNull SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is allowed vertically, and swipe directions are left and right.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened. The listener gets both holders
        // and has to reorder its own data and notify the adapter.
        listener.onItemMoved(viewHolder, target);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int swipeDir) {
        // getAdapterPosition can return RecyclerView.NO_POSITION, and it is passed on unchanged.
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
            // Opacity drops linearly with horizontal travel: on a 1000 px wide list, dX of -250
            // gives alpha 0.75. A full-width swipe gives 0.
            float alpha = 1 - (Math.abs(dX)/recyclerView.getWidth());
            viewHolder.itemView.setAlpha(alpha);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Holding an item starts a drag without an explicit startDrag call.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
