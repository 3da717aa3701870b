/*
 * Turns a BLE scan result into list items for sensors not yet saved. Devices whose address is in
 * the given list are dropped, and the rest are wrapped as BleDeviceItems numbered from 0 in scan
 * order.
 */
package app.sensor.add;

import app.ble.BleHeader;
import app.ble.BleSensorScanResult;
import app.listitem.BleDeviceItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnaddedSensorsFilter extends Lambda<List<? extends BleDeviceItem>> implements Function1<BleSensorScanResult, List<? extends BleDeviceItem>> {
    public final List existingSensors;

    public UnaddedSensorsFilter(List existingSensors) {
        super(1);
        this.existingSensors = existingSensors;
    }

    // Keeps only devices whose address is not saved yet and numbers them in order
    @Override
    public List<? extends BleDeviceItem> invoke(BleSensorScanResult scanResult) {
        ArrayList list;
        Iterable foundDevices;
        // A null result, or a result without a device list, yields null rather than an empty list.
        if (scanResult == null || (foundDevices = scanResult.foundDevices) == null) {
            list = null;
        } else {
            ArrayList arrayList = new ArrayList();
            for (Object device : foundDevices) {
                BleHeader header = (BleHeader) device;
                // Matching uses equality of the header address against the saved entries, with one
                // linear contains check per device.
                if (!this.existingSensors.contains(header.address)) {
                    arrayList.add(device);
                }
            }
            // Sized to the kept count. For example, scanning A, B and C with B saved gives item A
            // at 0 and item C at 1.
            list = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            int i = 0;
            for (Object device : arrayList) {
                int i2 = i + 1;
                // The index only goes negative after wrapping past Integer.MAX_VALUE, and then the
                // code throws instead of numbering a device negatively.
                if (i >= 0) {
                    list.add(new BleDeviceItem((BleHeader) device, i));
                    i = i2;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
        return list;
    }
}
