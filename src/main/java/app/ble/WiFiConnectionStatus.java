/*
 * Sensor state wrapping a WiFi connection outcome and mapping it to the matching
 * BluetoothConnectState. Equality and hash come from the wrapped outcome.
 */
package app.ble;

import app.sensor.BluetoothConnectState;
import app.util.text.StringConcatUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class WiFiConnectionStatus extends SensorState {
    public final ConnectionStatus connectionStatus;

    public WiFiConnectionStatus(ConnectionStatus connectionStatus) {
        Intrinsics.checkNotNullParameter(connectionStatus, "connectionStatus");
        this.connectionStatus = connectionStatus;
    }

    @Override
    public final BluetoothConnectState getStatus() {
        // Maps by ordinal, so ConnectionStatus must keep the order Connected, InvalidSSID,
        // InvalidPassword, LoseConnection. For example, InvalidPassword has ordinal 2 and yields
        // BluetoothConnectState.InvalidPassword.
        int i = this.connectionStatus.ordinal();
        if (i == 0) {
            return BluetoothConnectState.Connected;
        }
        if (i == 1) {
            return BluetoothConnectState.InvalidSSID;
        }
        if (i == 2) {
            return BluetoothConnectState.InvalidPassword;
        }
        if (i == 3) {
            return BluetoothConnectState.LoseConnection;
        }
        // Only reached if ConnectionStatus gains a constant beyond ordinal 3.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WiFiConnectionStatus) {
                if (Intrinsics.areEqual(this.connectionStatus, ((WiFiConnectionStatus) obj).connectionStatus)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ConnectionStatus connectionStatus = this.connectionStatus;
        // Hash of the enum constant; the null branch is not reached, since the constructor rejects
        // null.
        return connectionStatus != null ? connectionStatus.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The text label reads BleWiFiConnectionStatus, so log searches must use that name.
        StringBuilder newBuilder = StringConcatUtils.newBuilder("BleWiFiConnectionStatus(connectionStatus=");
        newBuilder.append(this.connectionStatus);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
