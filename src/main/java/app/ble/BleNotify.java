/*
 * Task value asking to switch notifications on or off through a given descriptor. Equality, hash
 * and text cover the descriptor and the flag.
 */
package app.ble;

import app.util.text.StringConcatUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BleNotify extends BleTask {
    public final boolean enable;
    public final Descriptor descriptor;

    public BleNotify(Descriptor descriptor, boolean enable) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        this.descriptor = descriptor;
        this.enable = enable;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BleNotify) {
                BleNotify bleNotify = (BleNotify) obj;
                // The descriptor is compared first and a mismatch returns at once; only matching
                // descriptors go on to compare the flag.
                if (!Intrinsics.areEqual(this.descriptor, bleNotify.descriptor)) {
                    return false;
                }
                if (this.enable == bleNotify.enable) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        Descriptor descriptor = this.descriptor;
        // The result is the descriptor hash times 31, plus 1 when enabled or 0 when not. A
        // descriptor hashing to 5 gives 156 enabled and 155 disabled.
        int hashCode = (descriptor != null ? descriptor.hashCode() : 0) * 31;
        boolean enabled = this.enable;
        if (enabled) {
            i = 1;
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringConcatUtils.newBuilder("BleNotify(descriptor=");
        newBuilder.append(this.descriptor);
        newBuilder.append(", enable=");
        newBuilder.append(this.enable);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
