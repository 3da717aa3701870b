package app.ui.widgets;

import q.r.e.t_2;

/**
 * Subclasses pass the item count, and the second superclass argument is always 0.
 */
public abstract class GridSpanLookup extends t_2.g {
    public GridSpanLookup(int itemCount) {
        super(itemCount, 0);
    }
}
