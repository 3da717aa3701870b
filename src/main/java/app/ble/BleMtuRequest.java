/*
 * Task value carrying a requested MTU size and showing it in its text form.
 */
package app.ble;

import app.util.text.StringConcatUtils;

/**
 * size is public and mutable. Equality is by size; hashCode is the constant 0.
 */
public final class BleMtuRequest extends BleTask {
    /**
     * No constructor sets it, so a new request starts at 0 until a caller assigns it. Because
     * hashCode ignores it, changing it never moves the object between hash buckets.
     */
    public int size;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BleMtuRequest) {
                if (this.size == ((BleMtuRequest) obj).size) {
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
        newBuilder.append(this.size);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
