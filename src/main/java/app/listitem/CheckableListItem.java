package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;

/**
 * A row that can be marked; SensorListController.setCheckedState marks or clears every such row.
 */
public abstract class CheckableListItem extends ListItem {
    /**
     * Starts false. Marking changes this item in place rather than a copy of it.
     */
    public boolean checked;

    public CheckableListItem(ItemType viewType) {
        super(viewType);
    }
}
