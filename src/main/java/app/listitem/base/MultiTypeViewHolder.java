/*
 * Holder type the adapter creates for every row; it may take the adapter's args once at creation.
 */
package app.listitem.base;

import android.view.View;

import app.adapter.base.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public abstract class MultiTypeViewHolder extends BaseViewHolder<ListItem> {

    public MultiTypeViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * Ignores the args by default; subclasses override it to keep the listeners they need.
     */
    public void bindArgs(AdapterArgs args) {
        Intrinsics.checkNotNullParameter(args, "args");
    }
}
