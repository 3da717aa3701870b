/*
 * Holds the headers of devices found by a sensor scan. It is not a task, and its equality, hash
 * and text all delegate to the list.
 */
package app.ble;

import app.util.text.StringConcatUtils;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BleSensorScanResult {
    public final List<BleHeader> foundDevices;

    public BleSensorScanResult(List<BleHeader> list) {
        Intrinsics.checkNotNullParameter(list, "foundDevices");
        this.foundDevices = list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BleSensorScanResult) {
                // List equality is element by element in order, so the same devices found in a
                // different order make two results unequal.
                if (Intrinsics.areEqual(this.foundDevices, ((BleSensorScanResult) obj).foundDevices)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List list = this.foundDevices;
        return list != null ? list.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringConcatUtils.newBuilder("BleSensorScanResult(foundDevices=");
        newBuilder.append(this.foundDevices);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
