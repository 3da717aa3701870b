/*
 * Diff rules for Sync mode, given the old and new lists: rows match by key, contents compare by
 * equals, and the new item supplies the payload.
 */
package app.adapter.base;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDiffCallback<T extends DiffableItem> extends DiffUtil.Callback {
    public final List<T> oldItems;
    public final List<T> newItems;

    public ItemDiffCallback(List<? extends T> oldList, List<? extends T> newList) {
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        // The lists are kept as given, so the caller must not change them until the diff is
        // calculated.
        this.oldItems = (List<T>) oldList;
        this.newItems = (List<T>) newList;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Same key but unequal contents means a change, not a remove and insert.
        return Intrinsics.areEqual(this.oldItems.get(oldItemPosition).getKey(), this.newItems.get(newItemPosition).getKey());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // A null payload, the DiffableItem default, makes the row rebind fully.
        return this.newItems.get(newItemPosition).getChangePayload(this.oldItems.get(oldItemPosition));
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }
}
