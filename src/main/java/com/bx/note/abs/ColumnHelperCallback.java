/*
 * Drag-only ItemTouchHelper callback for reordering a RecyclerView of folders. Swipe and
 * long-press start are both off, so a drag begins only when code calls startDrag on the helper.
 * Dragging is allowed in all four directions. Holders that implement OnDragVHListener are told
 * when a drag starts and when it ends. Each move is passed on to the adapter if the adapter
 * implements TouchInterface, except a move onto position 0.
 */
package com.bx.note.abs;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 文件夹拖动
 */
public class ColumnHelperCallback extends ItemTouchHelper.Callback {

    private TouchInterface touchInterface;


    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // ACTION_STATE_IDLE is 0, so no swipe direction is enabled.
        final int swipeFlags = ItemTouchHelper.ACTION_STATE_IDLE;
        //允许上下左右拖动
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only non-idle states (here, dragging) notify the holder. When the state returns to idle,
        // the holder passed in is null, so the instanceof check skips it.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof OnDragVHListener) {
                OnDragVHListener itemViewHolder = (OnDragVHListener) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        if (viewHolder instanceof OnDragVHListener) {
            OnDragVHListener itemViewHolder = (OnDragVHListener) viewHolder;
            itemViewHolder.onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {

        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        int target_position = target.getLayoutPosition();
        int drag_position = viewHolder.getLayoutPosition();
        // 自定义文件夹之间移动
        if (target_position != 0 && adapter instanceof TouchInterface) {
            TouchInterface touchInterface = (TouchInterface) adapter;
            touchInterface.onMove(drag_position, target_position);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Turning this off means drags must be started explicitly, for example from a handle's
        // touch listener.
        return false;
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType,
                                     float animateDx, float animateDy) {
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

}
