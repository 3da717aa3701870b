/*
 * Gson-serialised registration payload carrying a mobile token, a system string and an app version
 * string, all final and required non-null by the constructor. Equality, hashing and toString use
 * the three fields in the order they are declared.
 */
package app.sensor.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RegisterDto {

    @SerializedName("mobileToken")
    public final String mobileToken;
    @SerializedName("system")
    public final String system;
    @SerializedName("appVersion")
    public final String appVersion;

    /**
     * Each argument is rejected with an exception if null, so every instance built here has all
     * three strings set.
     */
    public RegisterDto(String mobileToken, String system, String appVersion) {
        Intrinsics.checkNotNullParameter(mobileToken, "mobileToken");
        Intrinsics.checkNotNullParameter(system, "system");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        this.mobileToken = mobileToken;
        this.system = system;
        this.appVersion = appVersion;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RegisterDto) {
            RegisterDto registerDto = (RegisterDto) obj;
            // All three strings must match for equality.
            return Intrinsics.areEqual(this.mobileToken, registerDto.mobileToken) && Intrinsics.areEqual(this.system, registerDto.system) && Intrinsics.areEqual(this.appVersion, registerDto.appVersion);
        }
        return false;
    }

    public int hashCode() {
        String mobileToken = this.mobileToken;
        int appVersionHash = 0;
        // Hash is ((mobileToken*31) + system)*31 + appVersion over the string hashes; e.g. hashes
        // 1, 2 and 3 give (31+2)*31+3 = 1026.
        int mobileTokenHash = (mobileToken != null ? mobileToken.hashCode() : 0) * 31;
        String system = this.system;
        int systemHash = (mobileTokenHash + (system != null ? system.hashCode() : 0)) * 31;
        String appVersion = this.appVersion;
        if (appVersion != null) {
            appVersionHash = appVersion.hashCode();
        }
        return systemHash + appVersionHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RegisterDto(mobileToken=");
        sb.append(this.mobileToken);
        sb.append(", system=");
        sb.append(this.system);
        sb.append(", appVersion=");
        sb.append(this.appVersion);
        sb.append(")");
        return sb.toString();
    }
}
