/*
 * Holds the delete-sensor row's address and whether the action is enabled, with value equality
 * over both fields.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteSensorListItem extends ListItem {
    public final String address;
    /**
     * Mutable, unlike the address; since it takes part in equals and hashCode, toggling it makes
     * the row compare unequal to its previous state.
     */
    public boolean enabled;

    public DeleteSensorListItem(String str, boolean z) {
        super(ItemType.DeleteSensor);
        Intrinsics.checkNotNullParameter(str, "address");
        this.address = str;
        this.enabled = z;
    }

    @Override
    public boolean equals(Object that) {
        boolean z;
        if (this != that) {
            if (that instanceof DeleteSensorListItem) {
                DeleteSensorListItem deleteSensorListItem = (DeleteSensorListItem) that;
                if (Intrinsics.areEqual(this.address, deleteSensorListItem.address) && this.enabled == deleteSensorListItem.enabled) {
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
        String str = this.address;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        boolean z = this.enabled;
        return hashCode + (z ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DeleteSensorListItem(address=" + this.address + ", isEnabled=" + this.enabled + ")";
    }

    /** The id of the sensor the row deletes (the edit screen passes it as the address). */
    public final String getSensorId() {
        return this.address;
    }
}
