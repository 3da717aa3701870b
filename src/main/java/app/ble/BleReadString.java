/*
 * Task value for reading a string from one characteristic. Its result field is public and mutable
 * and starts null, so the reading can be stored later. Equality and hash include that result.
 */
package app.ble;

import app.util.text.StringConcatUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BleReadString extends BleTask {
    public final Characteristic characteristic;
    public String result;

    // The result always starts out empty; the given value is ignored.
    public BleReadString(Characteristic characteristic, String str) {
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        this.characteristic = characteristic;
        this.result = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BleReadString) {
                BleReadString bleReadString = (BleReadString) obj;
                // Both characteristic and result count, so two tasks on the same characteristic
                // stop being equal once only one of them has a result.
                if (Intrinsics.areEqual(this.characteristic, bleReadString.characteristic) && Intrinsics.areEqual(this.result, bleReadString.result)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Characteristic characteristic = this.characteristic;
        // Example: characteristic hash 3 with result "ab" (String hash 3105) gives 3 * 31 + 3105 =
        // 3198.
        int hashCode = (characteristic != null ? characteristic.hashCode() : 0) * 31;
        String str = this.result;
        int i = 0;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringConcatUtils.newBuilder("BleReadString(characteristic=");
        newBuilder.append(this.characteristic);
        newBuilder.append(", result=");
        newBuilder.append(this.result);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
