/*
 * Task value that pairs a characteristic with a connection status. The status starts null and is
 * public and mutable, so it can be filled in later. Equality, hash and text cover both fields, so
 * a task's hash changes once result is set.
 */
package app.ble;

import app.util.text.StringConcatUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BleConfirmConnection extends BleTask {
    public final Characteristic characteristic;
    public ConnectionStatus result;

    // Bit 1 takes a new CharacteristicFf03 and bit 2 a null result instead of the arguments.
    public BleConfirmConnection(Characteristic characteristic, ConnectionStatus result, int defaults) {
        // Defaults are applied before the null check. With bit 1 clear, a null characteristic is
        // rejected. With defaults 3, as the no-argument constructor passes, the task holds a new
        // CharacteristicFf03 and a null result.
        Characteristic defaultCharacteristic;
        if ((defaults & 1) != 0) {
            defaultCharacteristic = new Characteristic.CharacteristicFf03();
        } else {
            defaultCharacteristic = characteristic;
        }
        Intrinsics.checkNotNullParameter(defaultCharacteristic, "characteristic");
        int resultDefault = defaults & 2;
        this.characteristic = defaultCharacteristic;
        this.result = resultDefault != 0 ? null : result;
    }

    public BleConfirmConnection() {
        this(null, null, 3);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BleConfirmConnection) {
                BleConfirmConnection bleConfirmConnection = (BleConfirmConnection) obj;
                if (Intrinsics.areEqual(this.characteristic, bleConfirmConnection.characteristic) && Intrinsics.areEqual(this.result, bleConfirmConnection.result)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Characteristic characteristic = this.characteristic;
        // Example: characteristic hash 7 and a null result give 7 * 31 + 0 = 217.
        int hashCode = (characteristic != null ? characteristic.hashCode() : 0) * 31;
        ConnectionStatus connectionStatus = this.result;
        int i = 0;
        if (connectionStatus != null) {
            i = connectionStatus.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringConcatUtils.newBuilder("BleConfirmConnection(characteristic=");
        newBuilder.append(this.characteristic);
        newBuilder.append(", result=");
        newBuilder.append(this.result);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
