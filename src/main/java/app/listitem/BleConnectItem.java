/*
 * Holds the state of the Bluetooth scan row and the devices found so far. Both fields are mutable,
 * so BleStatusAdapter can update the row in place.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BleConnectItem extends ListItem {
    /**
     * Never null, because the constructor checks it and applyState only writes checked values.
     */
    public BleScanState state;
    /**
     * Starts null after construction; BleScanViewHolder shows a null list the same as an empty
     * one.
     */
    public List<BleDeviceItem> scannedDevices;

    public BleConnectItem(BleScanState bleScanState, List<BleDeviceItem> list) {
        super(ItemType.BleConnect);
        Intrinsics.checkNotNullParameter(bleScanState, "state");
        this.state = bleScanState;
        this.scannedDevices = null;
    }

    @Override
    public boolean equals(Object that) {
        boolean z;
        if (this != that) {
            if (that instanceof BleConnectItem) {
                BleConnectItem bleConnectItem = (BleConnectItem) that;
                if (Intrinsics.areEqual(this.state, bleConnectItem.state) && Intrinsics.areEqual(this.scannedDevices, bleConnectItem.scannedDevices)) {
                    z = true;
                    return z;
                }
            }
            z = false;
            return z;
        }
        return true;
    }

    @Override
    public int hashCode() {
        BleScanState bleScanState = this.state;
        int hashCode = (bleScanState != null ? bleScanState.hashCode() : 0) * 31;
        List<BleDeviceItem> list = this.scannedDevices;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BleConnectItem(state=" + this.state + ", scannedDevices=" + this.scannedDevices + ")";
    }
}
