package app.listitem.base;

import app.adapter.base.AdapterMode;
import app.adapter.base.DeviceListAdapter;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public class ItemAdapter extends DeviceListAdapter<ListItem, MultiTypeViewHolder> {

    public final AdapterArgs args;

    public ItemAdapter(AdapterArgs args, List<? extends ListItem> items, AdapterMode type) {
        super(items, type);
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(type, "type");
        this.args = args;
    }

    // Bit 2 selects the empty default list, otherwise the items given are passed on.
    public ItemAdapter(AdapterArgs args, List items, AdapterMode type, int defaultsMask) {
        // Bit 4 forces Async whatever type is given. Bit 2 supplies an immutable empty list.
        this(args,
                (defaultsMask & 2) != 0 ? (List) EmptyList.INSTANCE : items,
                (defaultsMask & 4) != 0 ? AdapterMode.Async : type);
    }

    /** Async mode, starting empty. */
    public ItemAdapter(AdapterArgs args) {
        this(args, (List) EmptyList.INSTANCE, AdapterMode.Async);
    }

    /** Rebinds the row at position with the payload, so its holder updates only that part. */
    public final void notifyItem(int position, Object payload) {
        notifyItemChanged(position, payload);
    }
}
