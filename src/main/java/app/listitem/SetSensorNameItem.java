/*
 * Holds the sensor-name row: the name, whether an update is in progress, and up to two error
 * messages. All four fields are mutable and all are compared in equals and hashCode.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;

import kotlin.jvm.internal.Intrinsics;

public final class SetSensorNameItem extends ListItem {
    public String name;
    public boolean updating;
    public String error;
    public String secondaryError;

    /**
     * Bits 2, 4 and 8 of the mask give updating, error and secondaryError their defaults (false,
     * null, null) regardless of the arguments.
     */
    public SetSensorNameItem(String str, boolean z, String str2, String str3, int i) {
        super(ItemType.SetSensorName);
        // Example: a mask of 6 forces updating to false and error to null but keeps the passed
        // secondaryError, while a mask of 0 keeps every argument.
        z = (i & 2) != 0 ? false : z;
        str2 = (i & 4) != 0 ? null : str2;
        str3 = (i & 8) != 0 ? null : str3;
        // No mask bit touches the name, and it is not null-checked, so a null name is stored as
        // given.
        this.name = str;
        this.updating = z;
        this.error = str2;
        this.secondaryError = str3;
    }

    @Override
    public boolean equals(Object that) {
        boolean z;
        if (this != that) {
            if (that instanceof SetSensorNameItem) {
                SetSensorNameItem setSensorNameItem = (SetSensorNameItem) that;
                if (Intrinsics.areEqual(this.name, setSensorNameItem.name) && this.updating == setSensorNameItem.updating && Intrinsics.areEqual(this.error, setSensorNameItem.error) && Intrinsics.areEqual(this.secondaryError, setSensorNameItem.secondaryError)) {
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
        String str = this.name;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        boolean z = this.updating;
        int i = (hashCode + (z ? 1 : 0)) * 31;
        String str2 = this.error;
        int i2 = (i + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.secondaryError;
        return i2 + (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SetSensorNameItem(name=" + this.name + ", isUpdating=" + this.updating + ", error=" + this.error + ", error2=" + this.secondaryError + ")";
    }
}
