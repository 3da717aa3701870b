/*
 * Settings sent to a sensor over BLE: device address, WiFi network name and password, and a repeat
 * value. Equality is by value over all four.
 */
package app.ble;

import app.util.text.StringConcatUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SensorConfig {
    public final String address;
    public final String password;
    /**
     * WiFiConnectionListener writes this as a long to characteristic Ff04.
     */
    public final long repeat;
    public final String ssid;

    public SensorConfig(String address, String ssid, String password, long repeat) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(password, "password");
        this.address = address;
        this.ssid = ssid;
        this.password = password;
        this.repeat = repeat;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SensorConfig) {
                SensorConfig sensorConfig = (SensorConfig) obj;
                // All four fields must match. repeat is compared as a primitive, and the strings
                // through null-tolerant equality.
                if (Intrinsics.areEqual(this.address, sensorConfig.address) && Intrinsics.areEqual(this.ssid, sensorConfig.ssid) && Intrinsics.areEqual(this.password, sensorConfig.password) && this.repeat == sensorConfig.repeat) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.address;
        // These null checks never fire for objects built here, since the constructor rejects null
        // strings.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.ssid;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.password;
        int i = 0;
        if (str3 != null) {
            i = str3.hashCode();
        }
        // Combined as ((a * 31 + s) * 31 + p) * 31 + r. For string hashes 1, 2 and 3 and repeat 4
        // (Long.hashCode 4), the result is 31810.
        return ((hashCode2 + i) * 31) + Long.hashCode(this.repeat);
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringConcatUtils.newBuilder("SensorConfig(address=");
        newBuilder.append(this.address);
        newBuilder.append(", ssid=");
        newBuilder.append(this.ssid);
        newBuilder.append(", password=");
        newBuilder.append(this.password);
        newBuilder.append(", repeat=");
        newBuilder.append(this.repeat);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
