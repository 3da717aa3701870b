/*
 * Gson-serialised request body carrying one non-null firebaseToken string, with value equality and
 * hashing based on that string alone.
 */
package app.sensor.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterFcmParameters {

    @SerializedName("firebaseToken")
    public final String firebaseToken;

    public RegisterFcmParameters(String firebaseToken) {
        Intrinsics.checkNotNullParameter(firebaseToken, "firebaseToken");
        this.firebaseToken = firebaseToken;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RegisterFcmParameters) {
            // Equal exactly when the two token strings are equal.
            return Intrinsics.areEqual(this.firebaseToken, ((RegisterFcmParameters) obj).firebaseToken);
        }
        return false;
    }

    public int hashCode() {
        String firebaseToken = this.firebaseToken;
        if (firebaseToken != null) {
            // Matches the token string's own hash, so instances with equal tokens hash alike, as
            // equals requires.
            return firebaseToken.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the full token.
        sb.append("RegisterFcmParameters(firebaseToken=");
        sb.append(this.firebaseToken);
        sb.append(")");
        return sb.toString();
    }
}
