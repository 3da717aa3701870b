package app.adapter.base;

import kotlin.jvm.internal.Intrinsics;

public abstract class DiffableItem {

    public abstract Object getKey();

    /** The item's identity as the items declare it; the key by default. */
    public Object getId() {
        return getKey();
    }

    /**
     * The default null payload makes every content change a full rebind.
     */
    public Object getChangePayload(DiffableItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return null;
    }

}
