/*
 * Immutable value holding what is needed to add a sensor: address, name, a repeat interval as a
 * long, and the network ssid and password. All string fields are checked non-null on construction,
 * and equals, hashCode and toString cover the five fields in declaration order.
 */
package app.sensor;

import kotlin.jvm.internal.Intrinsics;

public final class NewSensor {

    public final String address;
    public final String name;
    public final long repeat;
    public final String ssid;
    public final String password;

    public NewSensor(String address, String name, long repeat, String ssid, String password) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(password, "password");
        this.address = address;
        this.name = name;
        this.repeat = repeat;
        this.ssid = ssid;
        this.password = password;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NewSensor) {
            NewSensor newSensor = (NewSensor) obj;
            // repeat is compared with ==, the strings with null-safe areEqual, and the && chain
            // stops at the first differing field.
            return Intrinsics.areEqual(this.address, newSensor.address) && Intrinsics.areEqual(this.name, newSensor.name) && this.repeat == newSensor.repeat && Intrinsics.areEqual(this.ssid, newSensor.ssid) && Intrinsics.areEqual(this.password, newSensor.password);
        }
        return false;
    }

    public int hashCode() {
        String address = this.address;
        // Stays 0 only if password is null, which the constructor rules out.
        int passwordHash = 0;
        int addressHash = (address != null ? address.hashCode() : 0) * 31;
        String name = this.name;
        // Each step multiplies the running total by 31 before adding the next field hash;
        // Long.hashCode folds the 64-bit repeat into an int, e.g. repeat 5 contributes 5.
        int repeatHash = (((addressHash + (name != null ? name.hashCode() : 0)) * 31) + Long.hashCode(this.repeat)) * 31;
        String ssid = this.ssid;
        int ssidHash = (repeatHash + (ssid != null ? ssid.hashCode() : 0)) * 31;
        String password = this.password;
        if (password != null) {
            passwordHash = password.hashCode();
        }
        return ssidHash + passwordHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NewSensor(address=");
        sb.append(this.address);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", repeat=");
        sb.append(this.repeat);
        sb.append(", ssid=");
        sb.append(this.ssid);
        sb.append(", password=");
        sb.append(this.password);
        sb.append(")");
        return sb.toString();
    }
}
