/*
 * Renders the Bluetooth scan row of a list from a BleConnectItem's state and scanned devices,
 * laying out a progress bar, title, two message lines, an icon and a nested device list. bind must
 * run first, since it creates the adapter for the nested list that refreshDeviceList fills.
 * updateWithPayloads routes partial updates: a state payload lays out every view again through
 * updateViewsForState, while a devices payload only swaps the nested list's items. The icon tint
 * comes from two theme colors resolved lazily through AttrColorProvider on first use.
 */
package app.listitem;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.listitem.base.AdapterArgs;
import app.listitem.base.BaseViewHolder;
import app.listitem.base.ItemAdapter;

import com.google.android.material.textview.MaterialTextView;
import com.syrivia.R;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class BleScanViewHolder extends BaseViewHolder<BleConnectItem> {
    /**
     * Created anew on each bind and attached to the nested list; refreshDeviceList throws an
     * UninitializedPropertyAccessException if it runs before any bind.
     */
    public ItemAdapter scannedDevicesAdapter;
    /**
     * Theme colors are looked up from the view's context once, on first read, and cached for the
     * holder's lifetime; index 1 resolves colorPrimary and index 0 resolves colorError.
     */
    public final Lazy accentColor$delegate = LazyKt.lazy(new AttrColorProvider(1, this));
    public final Lazy errorColor$delegate = LazyKt.lazy(new AttrColorProvider(0, this));

    public BleScanViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * Unwraps the cached colorPrimary value; the first call triggers the theme lookup.
     */
    public final int getPrimaryColor() {
        return ((Number) this.accentColor$delegate.getValue()).intValue();
    }

    /**
     * Pushes the bound item's current device list into the nested adapter without touching any
     * other view.
     */
    public final void refreshDeviceList() {
        ItemAdapter itemAdapter = this.scannedDevicesAdapter;
        if (itemAdapter != null) {
            List scannedDevices = ((BleConnectItem) getItem()).scannedDevices;
            // A null list is shown as an empty list rather than skipped, so rows from an earlier
            // list are cleared.
            if (scannedDevices == null) {
                scannedDevices = EmptyList.INSTANCE;
            }
            itemAdapter.setItems(scannedDevices);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("scannedDevicesAdapter");
        throw null;
    }

    /**
     * Lays out every view of the row for the item's current state. StartScanning and Selected
     * break out to the shared primary tint at the end, while Scanning and ScanningEnded tint the
     * icon themselves, refresh the device list and return early.
     */
    public final void updateViewsForState() {
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        MaterialTextView materialTextView;
        switch (((BleConnectItem) getItem()).state) {
            case StartScanning:
                ProgressBar progressBar = (ProgressBar) view.findViewById(ResourceIds.ble_progress_bar);
                Intrinsics.checkNotNullExpressionValue(progressBar, "itemView.ble_progress_bar");
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so before scanning both the
                // spinner and the device list take no space.
                progressBar.setVisibility(8);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(ResourceIds.scanned_devices_list);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "itemView.scanned_devices_list");
                recyclerView.setVisibility(8);
                ((MaterialTextView) view.findViewById(ResourceIds.ble_title_tv)).setText(R.string.bluetooth);
                materialTextView = (MaterialTextView) view.findViewById(ResourceIds.ble_title_tv);
                Intrinsics.checkNotNullExpressionValue(materialTextView, "itemView.ble_title_tv");
                // Gravity 17 is Gravity.CENTER; the title is centered in every state except
                // Scanning.
                materialTextView.setGravity(17);
                materialTextView = (MaterialTextView) view.findViewById(ResourceIds.ble_message_tv);
                materialTextView.setVisibility(0);
                // Style 0 is Typeface.NORMAL. ScanningEnded switches this message to bold (style
                // 1), so each state that shows it must set the style again.
                materialTextView.setTypeface(Typeface.defaultFromStyle(0));
                materialTextView.setText(R.string.start_ble_scanning_message);
                materialTextView = (MaterialTextView) view.findViewById(ResourceIds.ble_message_2_tv);
                materialTextView.setVisibility(8);
                // The second line is cleared as well as hidden, so no text left from an earlier
                // state reappears when another state shows it.
                materialTextView.setText(null);
                break;
            case ScanningEnded:
                ProgressBar progressBar2 = (ProgressBar) view.findViewById(ResourceIds.ble_progress_bar);
                Intrinsics.checkNotNullExpressionValue(progressBar2, "itemView.ble_progress_bar");
                progressBar2.setVisibility(8);
                RecyclerView recyclerView2 = (RecyclerView) view.findViewById(ResourceIds.scanned_devices_list);
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "itemView.scanned_devices_list");
                recyclerView2.setVisibility(0);
                ((MaterialTextView) view.findViewById(ResourceIds.ble_title_tv)).setText(R.string.bluetooth);
                materialTextView = (MaterialTextView) view.findViewById(ResourceIds.ble_title_tv);
                Intrinsics.checkNotNullExpressionValue(materialTextView, "itemView.ble_title_tv");
                materialTextView.setGravity(17);
                Collection scannedDevices = ((BleConnectItem) getItem()).scannedDevices;
                // Becomes true only when at least one device was found; null and empty lists both
                // count as none. Example: an empty list shows both not-found messages, while three
                // devices hide both messages and leave only the list.
                boolean i = false;
                if (!(scannedDevices == null || scannedDevices.isEmpty())) {
                    i = true;
                }
                MaterialTextView materialTextView2 = (MaterialTextView) view.findViewById(ResourceIds.ble_message_tv);
                materialTextView2.setVisibility(!i ? 0 : 8);
                materialTextView2.setTypeface(Typeface.defaultFromStyle(1));
                String string;
                if (i) {
                    string = null;
                } else {
                    string = view.getContext().getString(R.string.sensors_not_found);
                }
                materialTextView2.setText(string);
                MaterialTextView materialTextView3 = (MaterialTextView) view.findViewById(ResourceIds.ble_message_2_tv);
                materialTextView3.setVisibility(!i ? 0 : 8);
                if (i) {
                    string = null;
                } else {
                    string = view.getContext().getString(R.string.sensors_not_found_dsc);
                }
                materialTextView3.setText(string);
                // Without scanned devices the icon is tinted with the error color
                ImageView imageView2 = (ImageView) view.findViewById(ResourceIds.ble_iv);
                Intrinsics.checkNotNullExpressionValue(imageView2, "itemView.ble_iv");
                imageView2.setImageTintList(ColorStateList.valueOf(i ? getPrimaryColor() : ((Number) this.errorColor$delegate.getValue()).intValue()));
                // The list is visible in this state, so its rows are refreshed from the item
                // alongside the not-found decision above.
                refreshDeviceList();
                return;
            case Scanning:
                ProgressBar progressBar3 = (ProgressBar) view.findViewById(ResourceIds.ble_progress_bar);
                Intrinsics.checkNotNullExpressionValue(progressBar3, "itemView.ble_progress_bar");
                progressBar3.setVisibility(0);
                RecyclerView recyclerView3 = (RecyclerView) view.findViewById(ResourceIds.scanned_devices_list);
                Intrinsics.checkNotNullExpressionValue(recyclerView3, "itemView.scanned_devices_list");
                recyclerView3.setVisibility(0);
                ((MaterialTextView) view.findViewById(ResourceIds.ble_title_tv)).setText(R.string.ble_searching);
                materialTextView = (MaterialTextView) view.findViewById(ResourceIds.ble_title_tv);
                Intrinsics.checkNotNullExpressionValue(materialTextView, "itemView.ble_title_tv");
                // 8388611 is Gravity.START, so while searching the title is aligned to the start
                // edge instead of centered.
                materialTextView.setGravity(8388611);
                MaterialTextView materialTextView4 = (MaterialTextView) view.findViewById(ResourceIds.ble_message_tv);
                materialTextView4.setVisibility(8);
                materialTextView4.setText(null);
                materialTextView4 = (MaterialTextView) view.findViewById(ResourceIds.ble_message_2_tv);
                materialTextView4.setVisibility(8);
                materialTextView4.setText(null);
                ImageView imageView3 = (ImageView) view.findViewById(ResourceIds.ble_iv);
                Intrinsics.checkNotNullExpressionValue(imageView3, "itemView.ble_iv");
                imageView3.setImageTintList(ColorStateList.valueOf(getPrimaryColor()));
                // Refreshing here shows any devices already on the item as soon as the searching
                // layout appears.
                refreshDeviceList();
                return;
            case Selected:
                ProgressBar progressBar4 = (ProgressBar) view.findViewById(ResourceIds.ble_progress_bar);
                Intrinsics.checkNotNullExpressionValue(progressBar4, "itemView.ble_progress_bar");
                progressBar4.setVisibility(8);
                RecyclerView recyclerView4 = (RecyclerView) view.findViewById(ResourceIds.scanned_devices_list);
                Intrinsics.checkNotNullExpressionValue(recyclerView4, "itemView.scanned_devices_list");
                recyclerView4.setVisibility(8);
                ((MaterialTextView) view.findViewById(ResourceIds.ble_title_tv)).setText(R.string.connected);
                materialTextView = (MaterialTextView) view.findViewById(ResourceIds.ble_title_tv);
                Intrinsics.checkNotNullExpressionValue(materialTextView, "itemView.ble_title_tv");
                materialTextView.setGravity(17);
                MaterialTextView materialTextView5 = (MaterialTextView) view.findViewById(ResourceIds.ble_message_tv);
                materialTextView5.setVisibility(0);
                materialTextView5.setTypeface(Typeface.defaultFromStyle(0));
                // Both message lines show the connected texts, while the list and spinner stay
                // hidden.
                materialTextView5.setText(R.string.connected_message);
                materialTextView5 = (MaterialTextView) view.findViewById(ResourceIds.ble_message_2_tv);
                materialTextView5.setVisibility(0);
                materialTextView5.setText(R.string.connected_next);
                break;
        }
        // Reached only from StartScanning and Selected, which break out of the switch; both use
        // the primary tint.
        ImageView imageView = (ImageView) view.findViewById(ResourceIds.ble_iv);
        Intrinsics.checkNotNullExpressionValue(imageView, "itemView.ble_iv");
        imageView.setImageTintList(ColorStateList.valueOf(getPrimaryColor()));
    }

    @Override
    public void bind(AdapterArgs adapterArgs) {
        Intrinsics.checkNotNullParameter(adapterArgs, "args");
        this.scannedDevicesAdapter = new ItemAdapter(adapterArgs, null, null, 6);
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ResourceIds.scanned_devices_list);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "itemView.scanned_devices_list");
        ItemAdapter itemAdapter = this.scannedDevicesAdapter;
        if (itemAdapter != null) {
            recyclerView.setAdapter(itemAdapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("scannedDevicesAdapter");
            throw null;
        }
    }

    @Override
    public void updateWithPayloads(List<Object> list) {
        Object next;
        if (list != null) {
            if (!list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    next = it.next();
                    // Example: payloads [UPDATE_SCANNED_DEVICES_KEY, UPDATE_STATE_KEY] refresh the
                    // list and then lay out the row, which in Scanning or ScanningEnded refreshes
                    // the list once more.
                    if (Intrinsics.areEqual(next, "UPDATE_SCANNED_DEVICES_KEY")) {
                        refreshDeviceList();
                    } else {
                        if (Intrinsics.areEqual(next, "UPDATE_STATE_KEY")) {
                            updateViewsForState();
                        }
                    }
                }
                return;
            }
        }
        updateViewsForState();
    }
}
