/*
 * Base RecyclerView adapter that keeps its rows in one of two ways, chosen once by listMode: in an
 * AsyncListDiffer (Async), or in a plain list that it diffs itself on the calling thread (Sync).
 * Every read of the size and the rows goes through getItemCount or getCurrentList, which switch on
 * the same mode, and every write goes through submitList. A row's view type is the ordinal of its
 * ItemType. onCreateViewHolder maps that ordinal back to a layout and a holder class, and hands
 * the new holder the adapter's args.
 */
package app.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.listitem.base.ItemAdapter;
import app.listitem.base.ItemType;
import app.listitem.base.ListItem;
import app.listitem.base.MultiTypeViewHolder;
import app.listitem.base.PlaceholderViewHolder;
import app.listitem.BleDeviceSelectListenerHolder;
import app.listitem.BleScanViewHolder;
import app.listitem.ConfigSensorViewHolder;
import app.listitem.CredentialsListenerHolder;
import app.listitem.DeleteSensorViewHolder;
import app.listitem.DropdownSensorViewHolder;
import app.listitem.EditSensorNameViewHolder;
import app.listitem.LegendViewHolder;
import app.listitem.MetricProgressDetailsViewHolder;
import app.listitem.ScanValueViewHolder;
import app.listitem.SensorNameListenerHolder;
import app.listitem.SensorViewHolder;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class DeviceListAdapter<T extends DiffableItem, T2 extends BaseViewHolder<T>> extends RecyclerView.Adapter<T2> {
    /**
     * Created empty on first use by EmptyListFactory. Only the Sync branches touch it, so an Async
     * adapter never creates it.
     */
    public final Lazy lazyItems;
    /**
     * Created on first use by DifferFactory. Only the Async branches read it.
     */
    public final Lazy lazyDiffer;
    /**
     * Item rules for the AsyncListDiffer: the key for identity, equals for contents, and payloads
     * that the items supply.
     */
    public final ItemsDelegate<T> delegate;
    /**
     * Fixed at construction. Each mode switch below picks its branch from it.
     */
    public final AdapterMode listMode;


    /**
     * Items must be ListItems. The type is the ordinal of the row's ItemType, so a Sensor row
     * gives 6, which onCreateViewHolder turns back into Sensor.
     */
    public int getItemViewType(int position) {
        return position == RecyclerView.NO_POSITION ? 0 : ((ListItem) this.getCurrentList().get(position)).viewType.ordinal();
    }

    @Override
    public int getItemCount() {
        int size = 0;

        switch (listMode) {
            case Async:
                // The differ's committed list, which can lag behind a submitted list until its
                // background diff finishes.
                size = getDiffer().getCurrentList().size();
                break;
            case Sync:
                size = getPendingItems().size();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return size;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public T2 onCreateViewHolder(@NonNull ViewGroup parent, int p1) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemType layoutType = null;
        // Finds the ItemType whose ordinal equals the view type. A number past the last constant,
        // such as 14, matches nothing and throws.
        for (ItemType candidate : ItemType.values()) {
            if (candidate.ordinal() == p1) {
                layoutType = candidate;
                break;
            }
        }
        if (layoutType == null) {
            throw new IllegalArgumentException("ViewType " + p1 + " is not supported, Check ViewType class");
        }
        // For example, 6 gives Sensor and its list_item_sensor layout.
        int layoutRes = layoutType.layoutRes;
        Intrinsics.checkNotNullParameter(parent, "$this$inflate");
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont\u2026tRes, this, attachToRoot)");
        // The adapter must be an ItemAdapter, since its args go to the holder; any other subclass
        // fails this cast.
        ItemAdapter adapter = (ItemAdapter) this;
        Intrinsics.checkNotNullParameter(view, "view");
        ItemType itemType = null;
        for (ItemType candidate : ItemType.values()) {
            if (candidate.ordinal() == p1) {
                itemType = candidate;
                break;
            }
        }
        if (itemType == null) {
            throw new IllegalArgumentException("id " + p1 + " is not supported, Check ViewType class");
        }
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(itemType, "viewType");
        MultiTypeViewHolder holder;
        // Every ItemType needs a case here. PowerConnect and Separator share the placeholder
        // holder, which shows its layout and binds nothing.
        switch (itemType) {
            case PowerConnect:
                holder = new PlaceholderViewHolder(view);
                break;
            case BleConnect:
                holder = new BleScanViewHolder(view);
                break;
            case WifiConnect:
                holder = new CredentialsListenerHolder(view);
                break;
            case SetSensorName:
                holder = new SensorNameListenerHolder(view);
                break;
            case BleDevice:
                holder = new BleDeviceSelectListenerHolder(view);
                break;
            case SensorScanDetails:
                holder = new ScanValueViewHolder(view);
                break;
            case Sensor:
                holder = new SensorViewHolder(view);
                break;
            case Separator:
                holder = new PlaceholderViewHolder(view);
                break;
            case EditSensorName:
                holder = new EditSensorNameViewHolder(view);
                break;
            case EditSensorConfig:
                holder = new ConfigSensorViewHolder(view);
                break;
            case DeleteSensor:
                holder = new DeleteSensorViewHolder(view);
                break;
            case Legend:
                holder = new LegendViewHolder(view);
                break;
            case MetricProgressDetails:
                holder = new MetricProgressDetailsViewHolder(view);
                break;
            case DropdownSensor:
                holder = new DropdownSensorViewHolder(view);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Args are given once when the holder is created, not on each bind, so a recycled holder
        // keeps what it got here.
        holder.bindArgs(adapter.args);
        return (T2) holder;
    }

    /**
     * The lazy fields must be set before submitList, which reads them. In Sync mode the first list
     * is diffed against the empty pending list, so each item is reported as inserted.
     */
    public DeviceListAdapter(List<? extends T> items, AdapterMode type) {
        super();
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(type, "type");
        this.listMode = type;
        this.delegate = new ItemsDelegate<>();
        this.lazyDiffer = LazyKt.lazy(new DifferFactory());
        this.lazyItems = LazyKt.lazy(EmptyListFactory.INSTANCE);
        this.submitList(items);
    }

    public final List<T> getPendingItems() {
        return (List)this.lazyItems.getValue();
    }

    public final AsyncListDiffer<T> getDiffer() {
        return (AsyncListDiffer)this.lazyDiffer.getValue();
    }


    public void onBindViewHolder(@NonNull T2 holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A row without an adapter position has nothing to bind.
        if (position != RecyclerView.NO_POSITION) {
            holder.bind(this.getCurrentList().get(position));
        }
    }

    /**
     * Payloads come from the items' getChangePayload through the diff callbacks. The holder
     * decides whether they allow a partial update.
     */
    public void onBindViewHolder(@NonNull T2 holder, int position, @NonNull List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        if (position != RecyclerView.NO_POSITION) {
            holder.bindWithPayloads(this.getCurrentList().get(position), payloads);
        }
    }

    @SuppressWarnings("unchecked")
    public final void submitList(List<? extends T> newItems) {
        Intrinsics.checkNotNullParameter(newItems, "newItems");

        switch (listMode) {
            case Async:
                AsyncListDiffer<T> differ = getDiffer();
                // The list is cast, not copied. The differ diffs it in the background, then
                // commits it and notifies this adapter.
                differ.submitList((List<T>) newItems);
                break;
            case Sync:
                // The diff runs on the calling thread and is dispatched before the pending list
                // changes. The callback holds the pending list by reference, so clearing it first
                // would diff against an empty list.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(getPendingItems(), newItems));
                result.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
                // The same list object is refilled, so the list held by lazyItems stays the one
                // all reads see.
                this.getPendingItems().clear();
                this.getPendingItems().addAll(newItems);
                break;
        }
    }

    public final List<T> getCurrentList() {
        List data = null;

        // Same mode rule as getItemCount, so reads and size always come from one list.
        switch (listMode) {
            case Async:
                data = getDiffer().getCurrentList();
                Intrinsics.checkNotNullExpressionValue(data, "differ.currentList");
                break;
            case Sync:
                data = getPendingItems();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return (List)data;
    }

    /** The shown items (getCurrentList); Kotlin reads and writes them as `items`. */
    public List<T> getItems() {
        return this.getCurrentList();
    }

    /** Shows newItems, diffed against the current list (submitList). */
    public void setItems(List<? extends T> newItems) {
        this.submitList(newItems);
    }

    /**
     * Builds the AsyncListDiffer on the first read of lazyDiffer. It notifies this adapter
     * directly and compares items with delegate.
     */
    class DifferFactory extends Lambda<AsyncListDiffer<T>> implements Function0<AsyncListDiffer<T>> {
        public DifferFactory() {
            super(0);
        }

        public AsyncListDiffer<T> invoke() {
            return new AsyncListDiffer<>(DeviceListAdapter.this, DeviceListAdapter.this.delegate);
        }
    }
}
