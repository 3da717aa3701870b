package app.adapter.base;

import kotlin.jvm.internal.Intrinsics;

public abstract class DiffableItem {

    public abstract Object getKey();

    /**
     * The default null payload makes every content change a full rebind.
     */
    public Object getChangePayload(DiffableItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return null;
    }

}
