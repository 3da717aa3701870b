/*
 * An abstract ItemTouchHelper callback that passes its constructor argument as the drag directions
 * and turns swiping off.
 */
package app.ui.widgets;

import androidx.recyclerview.widget.ItemTouchHelper;

public abstract class GridSpanLookup extends ItemTouchHelper.SimpleCallback {
    public GridSpanLookup(int itemCount) {
        super(itemCount, 0);
    }
}
