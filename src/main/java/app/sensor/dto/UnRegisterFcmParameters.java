/*
 * Gson-serialised body holding a single boolean under the firebaseToken key, false unless set
 * through the masked constructor with bit 1 clear.
 */
package app.sensor.dto;

import com.google.gson.annotations.SerializedName;

public final class UnRegisterFcmParameters {

    @SerializedName("firebaseToken")
    public final boolean firebaseToken;

    public UnRegisterFcmParameters() {
        this.firebaseToken = false;
    }

    // Bit 1 of mask makes firebaseToken take its default value (false).
    public UnRegisterFcmParameters(boolean firebaseToken, int mask) {
        // Example: (true, 0) stores true, while (true, 1) stores false because the mask bit forces
        // the default.
        firebaseToken = (mask & 1) != 0 ? false : firebaseToken;
        this.firebaseToken = firebaseToken;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UnRegisterFcmParameters) {
            return this.firebaseToken == ((UnRegisterFcmParameters) obj).firebaseToken;
        }
        return false;
    }

    public int hashCode() {
        // Returns 1 for true and 0 for false; both branches give the same result as value itself.
        int value = this.firebaseToken ? 1 : 0;
        if (value == 0) {
            return value;
        }
        return 1;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UnRegisterFcmParameters(firebaseToken=");
        sb.append(this.firebaseToken);
        sb.append(")");
        return sb.toString();
    }
}
