package settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listitem.SensorViewHolder;
import app.core.recycler.ItemMoveCallback;

/**
 * Drag callback for the settings list; only sensor rows can be moved.
 */
public final class SwipeCallback extends ItemMoveCallback {
    public final SettingsAdapter adapter;

    public SwipeCallback(SettingsAdapter adapter, int i) {
        super(i);
        this.adapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        View itemView = viewHolder.itemView;
        // The alpha is reset to 1 when a drag ends, so a row changed during the drag does not stay
        // faded.
        itemView.setAlpha(1.0F);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int flags;
        if (viewHolder instanceof SensorViewHolder) {
            // 3 is up plus down. The drag flags go in bits 16 and up, the swipe flags in the
            // lowest 8 bits; e.g. 3 << 16 | 0 = 196608.
            flags = 3;
        } else {
            flags = 0;
        }
        // sensor rows may be dragged up and down, no swipe directions
        return flags << 16 | (0 | (0 | flags) << 0);
    }

    /** The dragged row is over another row: the list swaps them. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return adapter.onItemMove(viewHolder, target);
    }

    /** The row was dropped: the list saves its new order. */
    @Override
    protected void onDragFinished() {
        adapter.onItemDrop();
    }
}
