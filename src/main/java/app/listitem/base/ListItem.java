package app.listitem.base;

import app.adapter.base.DiffableItem;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListItem extends DiffableItem {
    public final Object key;
    public final ItemType viewType;

    /** Item identity for diffing: getId(), which items override; the view type by default. */
    public Object getKey() {
        return this.getId();
    }

    /** Items that have an identity of their own override this; by default it is the view type. */
    @Override
    public Object getId() {
        return this.key;
    }

    public ListItem(ItemType viewType) {
        super();
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        this.viewType = viewType;
        // The key is the view type, so DiffUtil treats any two items of one type as the same row
        // and compares only their contents.
        this.key = viewType;
    }
}
