/*
 * Base holder for one row of a DiffableItem. By default a payload bind ignores the payloads and
 * does a full bind.
 */
package app.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class  BaseViewHolder<ItemType extends DiffableItem> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public abstract void bind(ItemType item);

    /**
     * Subclasses override this to apply only the changed parts that the diff callbacks reported.
     */
    public void bindWithPayloads(ItemType item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        this.bind(item);
    }
}
