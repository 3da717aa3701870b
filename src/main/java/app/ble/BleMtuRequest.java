package app.ble;

import app.util.text.StringConcatUtils;

/**
 * size is public and mutable. hashCode is the constant 0 and toString always prints size=0.
 */
public final class BleMtuRequest extends BleTask {
    public int size;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BleMtuRequest) {
                if (((BleMtuRequest) obj).size == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringConcatUtils.newBuilder("BleMtuRequest(size=");
        newBuilder.append(0);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
