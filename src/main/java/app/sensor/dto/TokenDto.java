/*
 * Gson-mapped holder for a single nullable mobileToken string, compared and hashed by that string.
 */
package app.sensor.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TokenDto {

    @SerializedName("mobileToken")
    public String mobileToken;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TokenDto) {
            // Null-safe comparison: two instances without a token are equal.
            return Intrinsics.areEqual(this.mobileToken, ((TokenDto) obj).mobileToken);
        }
        return false;
    }

    public int hashCode() {
        String mobileToken = this.mobileToken;
        // Returns the token's string hash, or 0 when no token is set.
        if (mobileToken != null) {
            return mobileToken.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TokenDto(mobileToken=");
        sb.append(this.mobileToken);
        sb.append(")");
        return sb.toString();
    }
}
