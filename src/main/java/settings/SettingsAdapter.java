package settings;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The settings list's side of a drag (SwipeCallback calls it): rows move in the list while the
 * finger moves, and the new order is saved once, when the row is dropped.
 */
public interface SettingsAdapter {

    /**
     * The dragged row is over the target row: swap the two in the list. Returns whether they were
     * swapped; false while the list has not caught up with the previous swap.
     */
    boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    /** The drag is over: save the swaps made during it. */
    void onItemDrop();
}
