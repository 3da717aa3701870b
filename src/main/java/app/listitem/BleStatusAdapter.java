/*
 * Keeps the BleConnectItem rows of an item list in step with the Bluetooth scan. applyState writes
 * the new state and device list into each such row and notifies it with a payload that
 * BleScanViewHolder.updateWithPayloads reads.
 */
package app.listitem;

import app.adapter.base.AdapterMode;
import app.listitem.base.AdapterArgs;
import app.listitem.base.ItemAdapter;
import app.listitem.base.ListItem;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class BleStatusAdapter extends ItemAdapter {
    public final void applyState(BleScanState bleScanState, List<BleDeviceItem> list) {
        Intrinsics.checkNotNullParameter(bleScanState, "newState");
        int i = 0;
        for (Object next : getItems()) {
            int i2 = i + 1;
            // Guards the running index against int overflow, throwing once it turns negative.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ListItem listItem = (ListItem) next;
            if (listItem instanceof BleConnectItem) {
                BleConnectItem bleConnectItem = (BleConnectItem) listItem;
                // Compared before the write: a changed state sends UPDATE_STATE_KEY and an
                // unchanged one sends UPDATE_SCANNED_DEVICES_KEY. For example, going from Scanning
                // to Scanning with new devices only refreshes the list.
                boolean stateChanged = bleConnectItem.state != bleScanState;
                Intrinsics.checkNotNullParameter(bleScanState, "<set-?>");
                bleConnectItem.state = bleScanState;
                // A null list keeps the devices the row already holds.
                if (list != null) {
                    bleConnectItem.scannedDevices = list;
                }
                notifyItemChanged(i, (Object) (stateChanged ? "UPDATE_STATE_KEY" : "UPDATE_SCANNED_DEVICES_KEY"));
            }
            i = i2;
        }
    }

    public static void applyState$default(BleStatusAdapter bleStatusAdapter, BleScanState bleScanState, List list, int i) {
        int i2 = i & 2;
        // Passes a null list whatever list and mask it receives, so each row keeps its current
        // devices.
        bleStatusAdapter.applyState(bleScanState, null);
    }

    public BleStatusAdapter(AdapterArgs adapterArgs) {
        super(adapterArgs, null, AdapterMode.Sync, 2);
        Intrinsics.checkNotNullParameter(adapterArgs, "args");
    }
}
