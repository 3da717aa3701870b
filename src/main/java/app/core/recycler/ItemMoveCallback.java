package app.core.recycler;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback for lists whose rows are reordered by dragging and never swiped away.
 * The dragged row is faded while it moves; subclasses move the rows (onMove) and hear when the row
 * is dropped (onDragFinished).
 */
public abstract class ItemMoveCallback extends ItemTouchHelper.Callback {
    /** The directions rows may be dragged in (ItemTouchHelper.UP | DOWN = 3). */
    public final int dragDirs;

    public ItemMoveCallback(int dragDirs) {
        this.dragDirs = dragDirs;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so only the drag directions given in dragDirs take effect.
        return makeMovementFlags(dragDirs, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // rows are not swiped
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The holder may be null for this call, so the fade is applied only when one is given.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            // 0.7 keeps the dragged row visible but marks it as the one moving.
            viewHolder.itemView.setAlpha(0.7F);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // called with no holder when the dragged row is let go
            onDragFinished();
        }
    }

    /** The dragged row was let go. */
    protected void onDragFinished() {
    }
}
