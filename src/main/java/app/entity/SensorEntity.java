/*
 * Immutable record of one sensor: id, address, name, Wi-Fi ssid and password, a repeat interval, a
 * list position and an optional token. The constructor rejects null for the five string fields
 * other than token. The static copy builds a changed instance by choosing each field from either
 * the source or an argument, steered by a bit mask. equals, hashCode and toString cover all eight
 * fields in declaration order.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class SensorEntity {
    public final String id;
    public final String address;
    public final String name;
    public final String ssid;
    public final String password;
    public final long repeat;
    public final int position;
    public final String token;

    // A set bit in mask takes that field from source; a clear bit takes the argument.
    public static SensorEntity copy(SensorEntity source, String id, String address, String name, String ssid, String password, long repeat, int position, String token, int mask) {
        // Bits in field order: 1 id, 2 address, 4 name, 8 ssid, 0x10 password, 0x20 repeat, 0x40
        // position, 0x80 token. For example, mask 0xFB keeps every field from source but takes
        // name from the argument. Any argument whose bit is set is ignored, so callers may pass
        // placeholders there.
        String newId;
        if ((mask & 1) != 0) {
            newId = source.id;
        } else {
            newId = id;
        }
        String newAddress;
        if ((mask & 2) != 0) {
            newAddress = source.address;
        } else {
            newAddress = address;
        }
        String newName;
        if ((mask & 4) != 0) {
            newName = source.name;
        } else {
            newName = name;
        }
        String newSsid;
        if ((mask & 8) != 0) {
            newSsid = source.ssid;
        } else {
            newSsid = ssid;
        }
        String newPassword;
        if ((mask & 0x10) != 0) {
            newPassword = source.password;
        } else {
            newPassword = password;
        }
        long newRepeat = (mask & 0x20) != 0 ? source.repeat : repeat;
        int newPosition = (mask & 0x40) != 0 ? source.position : position;
        String newToken = (mask & 0x80) != 0 ? source.token : token;
        if (source == null) {
            throw null;
        }
        // After selection, the five non-token strings must be non-null or an exception is thrown.
        // A null token passes through unchecked.
        Intrinsics.checkNotNullParameter(newId, "id");
        Intrinsics.checkNotNullParameter(newAddress, "address");
        Intrinsics.checkNotNullParameter(newName, "name");
        Intrinsics.checkNotNullParameter(newSsid, "ssid");
        Intrinsics.checkNotNullParameter(newPassword, "password");
        return new SensorEntity(newId, newAddress, newName, newSsid, newPassword, newRepeat, newPosition, newToken);
    }

    /**
     * Only token may be null. A null in any other string parameter throws before any field is set.
     */
    public SensorEntity(String id, String address, String name, String ssid, String password, long repeat, int position, String token) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(password, "password");
        this.id = id;
        this.address = address;
        this.name = name;
        this.ssid = ssid;
        this.password = password;
        this.repeat = repeat;
        this.position = position;
        this.token = token;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SensorEntity) {
                SensorEntity sensorEntity = (SensorEntity) obj;
                // All eight fields must match. Strings and the nullable token are compared with
                // areEqual, so two null tokens count as equal.
                if (Intrinsics.areEqual(this.id, sensorEntity.id) && Intrinsics.areEqual(this.address, sensorEntity.address) && Intrinsics.areEqual(this.name, sensorEntity.name) && Intrinsics.areEqual(this.ssid, sensorEntity.ssid) && Intrinsics.areEqual(this.password, sensorEntity.password) && this.repeat == sensorEntity.repeat && this.position == sensorEntity.position && Intrinsics.areEqual(this.token, sensorEntity.token)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        int hash = (id != null ? id.hashCode() : 0) * 31;
        String address = this.address;
        int hash2 = (hash + (address != null ? address.hashCode() : 0)) * 31;
        String name = this.name;
        int hash3 = (hash2 + (name != null ? name.hashCode() : 0)) * 31;
        String ssid = this.ssid;
        int hash4 = (hash3 + (ssid != null ? ssid.hashCode() : 0)) * 31;
        String password = this.password;
        // Continues the chain: password, then repeat through Long.hashCode, then position as its
        // raw int value, each step multiplied by 31, with token added last.
        int hash5 = (((hash4 + (password != null ? password.hashCode() : 0)) * 31 + Long.valueOf(this.repeat).hashCode()) * 31 + this.position) * 31;
        String token = this.token;
        return hash5 + (token != null ? token.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SensorEntity(id=");
        sb.append(this.id);
        sb.append(", address=");
        sb.append(this.address);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", ssid=");
        sb.append(this.ssid);
        sb.append(", password=");
        sb.append(this.password);
        sb.append(", repeat=");
        sb.append(this.repeat);
        sb.append(", position=");
        sb.append(this.position);
        sb.append(", token=");
        sb.append(this.token);
        sb.append(")");
        return sb.toString();
    }
}
