package app.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Task that writes a long to one characteristic as 8 bytes, least significant first (the byte
 * order of Bluetooth LE). Two tasks are equal when characteristic and value are.
 */
public final class BleWriteLong extends BleTask {
    public final Characteristic characteristic;
    public final long value;

    public BleWriteLong(Characteristic characteristic, long value) {
        // Fails at once on a null characteristic.
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        this.characteristic = characteristic;
        this.value = value;
    }

    public byte[] toBytes() {
        // Always 8 bytes, least significant first: 1 becomes 01 00 00 00 00 00 00 00, and -1
        // becomes eight FF bytes.
        return ByteBuffer.allocate(Long.BYTES).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BleWriteLong)) {
            return false;
        }
        BleWriteLong other = (BleWriteLong) obj;
        return Intrinsics.areEqual(characteristic, other.characteristic) && value == other.value;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal tasks share a hash.
        return characteristic.hashCode() * 31 + Long.hashCode(value);
    }

    @Override
    public String toString() {
        return "BleWriteLong(characteristic=" + characteristic + ", value=" + value + ")";
    }
}
