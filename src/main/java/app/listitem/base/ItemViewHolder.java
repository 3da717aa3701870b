/*
 * Holder for a known ListItem subclass. Both bind paths store the item and then call onBindItem; a
 * full bind passes null, and a payload bind passes the payload list, which can be empty.
 */
package app.listitem.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class ItemViewHolder<T extends ListItem> extends MultiTypeViewHolder {
    public T item;

    public void bind(ListItem boundItem) {
        Intrinsics.checkNotNullParameter(boundItem, "item");
        // The cast is unchecked, so a wrong item type fails only where the subclass uses it.
        this.item = (T)boundItem;
        this.onBindItem(null);
    }

    public void bindWithPayloads(ListItem boundItem, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(boundItem, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        this.item = (T)boundItem;
        this.onBindItem((List)payloads);
    }

    public abstract void onBindItem(List<Object> payloads);

    public ItemViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public final Context getContext() {
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        return context;
    }

    /**
     * Throws if read before the first bind sets the item.
     */
    public final T getItem() {
        T current = this.item;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
        }

        return current;
    }
}
