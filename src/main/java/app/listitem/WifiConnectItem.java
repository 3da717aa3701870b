/*
 * Holds the Wi-Fi connect row: the ssid and password to send and the Bluetooth connect state, all
 * mutable. hasError sorts the state into failure or not, and equals and hashCode cover all three
 * fields.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;
import app.sensor.BluetoothConnectState;

import kotlin.jvm.internal.Intrinsics;

public final class WifiConnectItem extends ListItem {
    /**
     * These null initializers run before the constructor body, which overwrites both fields with
     * its arguments.
     */
    public String ssid = null;
    public String password = null;
    public BluetoothConnectState state;

    /**
     * The ssid and password may be null; the state must not be.
     */
    public WifiConnectItem(String str, String str2, BluetoothConnectState bluetoothConnectState) {
        super(ItemType.WifiConnect);
        Intrinsics.checkNotNullParameter(bluetoothConnectState, "state");
        this.state = bluetoothConnectState;
        this.ssid = str;
        this.password = str2;
    }

    /**
     * True only for Error, InvalidPassword, InvalidSSID and LoseConnection; every other state
     * counts as no error.
     */
    public final boolean hasError() {
        BluetoothConnectState bluetoothConnectState = this.state;
        return bluetoothConnectState == BluetoothConnectState.Error || bluetoothConnectState == BluetoothConnectState.InvalidPassword || bluetoothConnectState == BluetoothConnectState.InvalidSSID || bluetoothConnectState == BluetoothConnectState.LoseConnection;
    }

    @Override
    public boolean equals(Object that) {
        boolean z;
        if (this != that) {
            if (that instanceof WifiConnectItem) {
                WifiConnectItem wifiConnectItem = (WifiConnectItem) that;
                if (Intrinsics.areEqual(this.ssid, wifiConnectItem.ssid) && Intrinsics.areEqual(this.password, wifiConnectItem.password) && Intrinsics.areEqual(this.state, wifiConnectItem.state)) {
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
        String str = this.ssid;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.password;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        BluetoothConnectState bluetoothConnectState = this.state;
        return hashCode2 + (bluetoothConnectState != null ? bluetoothConnectState.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "WifiConnectItem(ssid=" + this.ssid + ", password=" + this.password + ", state=" + this.state + ")";
    }
}
