/*
 * Gson-mapped pair of nullable token strings read from the mobileToken and firebaseToken keys,
 * with value equality, hashing and a text form over both.
 */
package app.sensor.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class FirebaseConfigDto {

    @SerializedName("mobileToken")
    public String mobileToken;
    @SerializedName("firebaseToken")
    public String firebaseToken;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FirebaseConfigDto) {
            FirebaseConfigDto firebaseConfigDto = (FirebaseConfigDto) obj;
            // Null-safe: two instances with both tokens null are equal.
            return Intrinsics.areEqual(this.mobileToken, firebaseConfigDto.mobileToken) && Intrinsics.areEqual(this.firebaseToken, firebaseConfigDto.firebaseToken);
        }
        return false;
    }

    public int hashCode() {
        String mobileToken = this.mobileToken;
        int firebaseTokenHash = 0;
        // The mobile token is weighted by 31 and the firebase token added last, so swapping the
        // two strings generally changes the hash.
        int mobileTokenHash = (mobileToken != null ? mobileToken.hashCode() : 0) * 31;
        String firebaseToken = this.firebaseToken;
        if (firebaseToken != null) {
            firebaseTokenHash = firebaseToken.hashCode();
        }
        return mobileTokenHash + firebaseTokenHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Writes both token values out in full.
        sb.append("FirebaseConfigDto(mobileToken=");
        sb.append(this.mobileToken);
        sb.append(", firebaseToken=");
        sb.append(this.firebaseToken);
        sb.append(")");
        return sb.toString();
    }
}
