/*
 * Task value naming the Bluetooth device to connect to. Equality, hash and text all come from that
 * one device, so two tasks for the same device are equal.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import app.util.text.StringConcatUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BleConnect extends BleTask {
    public final BluetoothDevice bluetoothDevice;

    public BleConnect(BluetoothDevice bluetoothDevice) {
        // Null is rejected here, so for objects built by this constructor the null branch in
        // hashCode is not reached.
        Intrinsics.checkNotNullParameter(bluetoothDevice, "bluetoothDevice");
        this.bluetoothDevice = bluetoothDevice;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BleConnect) {
                if (Intrinsics.areEqual(this.bluetoothDevice, ((BleConnect) obj).bluetoothDevice)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        BluetoothDevice bluetoothDevice = this.bluetoothDevice;
        return bluetoothDevice != null ? bluetoothDevice.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringConcatUtils.newBuilder("BleConnect(bluetoothDevice=");
        newBuilder.append(this.bluetoothDevice);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
