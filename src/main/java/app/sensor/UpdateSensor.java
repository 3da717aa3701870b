/*
 * Immutable request value to change an existing sensor, identified by id, with a new network ssid,
 * password and repeat interval. The three strings must be non-null; equals, hashCode and toString
 * cover all four fields.
 */
package app.sensor;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateSensor {

    public final String id;
    public final String ssid;
    public final String password;
    public final long repeat;

    public UpdateSensor(String id, String ssid, String password, long repeat) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(password, "password");
        this.id = id;
        this.ssid = ssid;
        this.password = password;
        this.repeat = repeat;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UpdateSensor) {
            UpdateSensor updateSensor = (UpdateSensor) obj;
            // Strings are matched with areEqual and repeat with ==; any single differing field
            // makes the instances unequal.
            return Intrinsics.areEqual(this.id, updateSensor.id) && Intrinsics.areEqual(this.ssid, updateSensor.ssid) && Intrinsics.areEqual(this.password, updateSensor.password) && this.repeat == updateSensor.repeat;
        }
        return false;
    }

    public int hashCode() {
        String id = this.id;
        int passwordHash = 0;
        int idHash = (id != null ? id.hashCode() : 0) * 31;
        String ssid = this.ssid;
        int ssidHash = (idHash + (ssid != null ? ssid.hashCode() : 0)) * 31;
        String password = this.password;
        if (password != null) {
            passwordHash = password.hashCode();
        }
        // repeat is folded in last, unlike NewSensor where it comes third, so equal values give
        // different hashes in the two classes; e.g. with ssidHash+passwordHash = h and repeat 2
        // the result is 31h+2.
        return ((ssidHash + passwordHash) * 31) + Long.hashCode(this.repeat);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UpdateSensor(id=");
        sb.append(this.id);
        sb.append(", ssid=");
        sb.append(this.ssid);
        sb.append(", password=");
        sb.append(this.password);
        sb.append(", repeat=");
        sb.append(this.repeat);
        sb.append(")");
        return sb.toString();
    }
}
