/*
 * Models the editable Wi-Fi form of a sensor. The loaded ssid and password stay fixed, while
 * editedSsid and editedPassword start as copies of them and take what the user types.
 * hasPendingChanges, and canChange through it, compares the two pairs to tell whether unsaved
 * input exists. editing and bluetoothConnectState are mutable flags for the row's mode and
 * connection state, and every field takes part in equals and hashCode.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;
import app.sensor.BluetoothConnectState;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigSensorListItem extends ListItem {
    public final String address;
    public BluetoothConnectState bluetoothConnectState;
    public boolean editing;
    public String editedPassword;
    public String editedSsid;
    public final String id;
    public final String password;
    public final String ssid;

    public ConfigSensorListItem(String str, String str2, String str3, String str4, boolean z, BluetoothConnectState bluetoothConnectState) {
        super(ItemType.EditSensorConfig);
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "address");
        Intrinsics.checkNotNullParameter(str3, "ssid");
        Intrinsics.checkNotNullParameter(str4, "password");
        Intrinsics.checkNotNullParameter(bluetoothConnectState, "bluetoothConnectState");
        this.id = str;
        this.address = str2;
        this.ssid = str3;
        this.password = str4;
        this.editing = z;
        this.bluetoothConnectState = bluetoothConnectState;
        // The edited copies start equal to the loaded values, so a new item reports no pending
        // changes.
        this.editedSsid = this.ssid;
        this.editedPassword = this.password;
    }

    @Override
    public Object getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object that) {
        boolean z;
        if (this != that) {
            if (that instanceof ConfigSensorListItem) {
                ConfigSensorListItem configSensorListItem = (ConfigSensorListItem) that;
                if (Intrinsics.areEqual(this.id, configSensorListItem.id) && Intrinsics.areEqual(this.address, configSensorListItem.address) && Intrinsics.areEqual(this.ssid, configSensorListItem.ssid) && Intrinsics.areEqual(this.password, configSensorListItem.password) && this.editing == configSensorListItem.editing && Intrinsics.areEqual(this.bluetoothConnectState, configSensorListItem.bluetoothConnectState) && Intrinsics.areEqual(this.editedSsid, configSensorListItem.editedSsid) && Intrinsics.areEqual(this.editedPassword, configSensorListItem.editedPassword)) {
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
        String str2 = this.address;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.ssid;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.password;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        boolean z = this.editing;
        int i = (hashCode4 + (z ? 1 : 0)) * 31;
        BluetoothConnectState bluetoothConnectState = this.bluetoothConnectState;
        int hashCode5 = (i + (bluetoothConnectState != null ? bluetoothConnectState.hashCode() : 0)) * 31;
        String str5 = this.editedSsid;
        int hashCode6 = (hashCode5 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.editedPassword;
        return hashCode6 + (str6 != null ? str6.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ConfigSensorListItem(id=" + this.id + ", address=" + this.address + ", ssid=" + this.ssid + ", password=" + this.password + ", isEditing=" + this.editing + ", bluetoothConnectState=" + this.bluetoothConnectState + ", editedSsid=" + this.editedSsid + ", editedPassword=" + this.editedPassword + ")";
    }

    public final boolean hasPendingChanges() {
        // True when either pair differs. Example: ssid "home" with editedSsid "home2" gives true,
        // and restoring "home" while leaving the password alone gives false again. Strings compare
        // by value, and null equals only null.
        return !Intrinsics.areEqual(this.ssid, this.editedSsid) || !Intrinsics.areEqual(this.password, this.editedPassword);
    }

    /** Whether leaving now would drop typed Wi-Fi settings (hasPendingChanges). */
    public final boolean canChange() {
        return hasPendingChanges();
    }

    /** The form is open for editing. */
    public final boolean isEditing() {
        return this.editing;
    }
}
