/*
 * Task value for a service-discovery step that carries no data of its own. Its only field is a
 * placeholder, so all tasks built with the same defaults compare equal.
 */
package app.ble;

import app.util.text.StringConcatUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BleDiscoverServices extends BleTask {
    public final Object dummy;

    // Only the default dummy value is used; the given one is ignored.
    public BleDiscoverServices(Object dummy, int defaults) {
        // With bit 1 of defaults set, as the no-argument constructor does, dummy is 1. With it
        // clear, dummy is null, so tasks built the two ways are not equal.
        Integer defaultDummy = (defaults & 1) != 0 ? Integer.valueOf(1) : null;
        this.dummy = defaultDummy;
    }

    public BleDiscoverServices() {
        this(null, 1);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BleDiscoverServices) {
                if (Intrinsics.areEqual(this.dummy, ((BleDiscoverServices) obj).dummy)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object obj = this.dummy;
        return obj != null ? obj.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringConcatUtils.newBuilder("BleDiscoverServices(dummy=");
        newBuilder.append(this.dummy);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
