/*
 * Holder for rows that only show their layout.
 */
package app.listitem.base;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public class PlaceholderViewHolder extends MultiTypeViewHolder {

    public PlaceholderViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * Nothing to bind; the row's layout is static.
     */
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
    }
}
