/*
 * Turns a scanned BleHeader and its position in the scan results into an immutable list row with
 * id, display name and signal strength.
 */
package app.listitem;

import app.ble.BleHeader;
import app.listitem.base.ItemType;
import app.listitem.base.ListItem;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class BleDeviceItem extends ListItem {
    public final String id;
    public final String name;
    public final int rssi;
    /** The device's Bluetooth address (the same as id). */
    public final String address;

    public BleDeviceItem(BleHeader bleHeader, int i) {
        super(ItemType.BleDevice);
        Intrinsics.checkNotNullParameter(bleHeader, "bleHeader");
        String str = bleHeader.id;
        // The display name is the header name with its 1-based position appended: a header named
        // "Sensor" at index 0 becomes "Sensor (1)", and at index 2 it becomes "Sensor (3)".
        String format = String.format("%s (%d)", Arrays.copyOf(new Object[]{bleHeader.name, Integer.valueOf(i + 1)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        // The parameter is reused to carry the header's rssi, so the position is no longer
        // available after this line.
        i = bleHeader.rssi;
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(format, "name");
        this.id = str;
        this.address = str;
        this.name = format;
        this.rssi = i;
    }

    /**
     * The Bluetooth id is the row's identity for the list base class, while equals also compares
     * name and rssi. A new rssi reading therefore gives an item with the same id that is not equal
     * to the old one.
     */
    @Override
    public Object getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object that) {
        boolean z;
        if (this != that) {
            if (that instanceof BleDeviceItem) {
                BleDeviceItem bleDeviceItem = (BleDeviceItem) that;
                if (Intrinsics.areEqual(this.id, bleDeviceItem.id) && Intrinsics.areEqual(this.name, bleDeviceItem.name) && this.rssi == bleDeviceItem.rssi) {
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
        String str = this.id;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.name;
        return (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31 + this.rssi;
    }

    @Override
    public String toString() {
        return "BleDeviceItem(id=" + this.id + ", name=" + this.name + ", rrsi=" + this.rssi + ")";
    }
}
