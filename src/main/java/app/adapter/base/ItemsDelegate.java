/*
 * The same rules per item for the AsyncListDiffer: rows match by key, contents compare by equals,
 * and the new item supplies the payload.
 */
package app.adapter.base;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ItemsDelegate<T extends DiffableItem> extends DiffUtil.ItemCallback<T> {
    public boolean areItemsTheSame(T item1, T item2) {
        Intrinsics.checkNotNullParameter(item1, "item1");
        Intrinsics.checkNotNullParameter(item2, "item2");
        return Intrinsics.areEqual(item1.getKey(), item2.getKey());
    }

    @SuppressLint("DiffUtilEquals")
    public boolean areContentsTheSame(T item1, T item2) {
        Intrinsics.checkNotNullParameter(item1, "item1");
        Intrinsics.checkNotNullParameter(item2, "item2");
        // Content equality relies on the items' own equals. Without an override only the same
        // instance counts as unchanged, so each submit rebinds the row.
        return Intrinsics.areEqual(item1, item2);
    }

    public Object getChangePayload(T oldItem, T newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return newItem.getChangePayload(oldItem);
    }
}
