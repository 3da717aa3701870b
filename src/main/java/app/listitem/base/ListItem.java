package app.listitem.base;

import app.adapter.base.DiffableItem;

import kotlin.jvm.internal.Intrinsics;

public abstract class ListItem extends DiffableItem {
    public final Object key;
    public final ItemType viewType;

    public Object getKey() {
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
