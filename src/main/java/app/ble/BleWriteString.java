package app.ble;

import kotlin.jvm.internal.Intrinsics;

/**
 * Task that writes a string, UTF-8 encoded, to one characteristic. Two tasks are equal when
 * characteristic and value are.
 */
public final class BleWriteString extends BleTask {
    public final Characteristic characteristic;
    public final String value;

    public BleWriteString(Characteristic characteristic, String value) {
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        // The value must not be null: toString and hashCode read it.
        Intrinsics.checkNotNullParameter(value, "value");
        this.characteristic = characteristic;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BleWriteString)) {
            return false;
        }
        BleWriteString other = (BleWriteString) obj;
        return Intrinsics.areEqual(characteristic, other.characteristic) && Intrinsics.areEqual(value, other.value);
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals.
        return characteristic.hashCode() * 31 + value.hashCode();
    }

    @Override
    public String toString() {
        // The value is left out: it may be a Wi-Fi password or an auth token.
        return "BleWriteString(characteristic=" + characteristic + ", length=" + value.length() + ")";
    }
}
