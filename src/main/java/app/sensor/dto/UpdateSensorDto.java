/*
 * Gson-serialised update request for a sensor: a required id, an integer frequency and an optional
 * auth token. Equality, hashing and toString run over these three fields in declaration order.
 */
package app.sensor.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateSensorDto {

    @SerializedName("sensorId")
    public final String sensorId;

    @SerializedName("sensorFrequency")
    public final int sensorFrequency;

    @SerializedName("sensorAuthToken")
    public final String sensorAuthToken;

    /**
     * Only sensorId is null-checked, so sensorAuthToken may be null.
     */
    public UpdateSensorDto(String sensorId, int sensorFrequency, String sensorAuthToken) {
        Intrinsics.checkNotNullParameter(sensorId, "sensorId");
        this.sensorId = sensorId;
        this.sensorFrequency = sensorFrequency;
        this.sensorAuthToken = sensorAuthToken;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UpdateSensorDto) {
            UpdateSensorDto updateSensorDto = (UpdateSensorDto) obj;
            // Frequency is compared with ==, the two strings with null-safe areEqual.
            return Intrinsics.areEqual(this.sensorId, updateSensorDto.sensorId) && this.sensorFrequency == updateSensorDto.sensorFrequency && Intrinsics.areEqual(this.sensorAuthToken, updateSensorDto.sensorAuthToken);
        }
        return false;
    }

    public int hashCode() {
        String sensorId = this.sensorId;
        int authTokenHash = 0;
        // The int frequency is added directly after the id hash is multiplied by 31; e.g. id hash
        // 1 and frequency 60 give (31+60)*31 = 2821 before the token hash is added.
        int frequencyHash = ((((sensorId != null ? sensorId.hashCode() : 0) * 31) + this.sensorFrequency) * 31);
        String sensorAuthToken = this.sensorAuthToken;
        if (sensorAuthToken != null) {
            authTokenHash = sensorAuthToken.hashCode();
        }
        return frequencyHash + authTokenHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UpdateSensorDto(sensorId=");
        sb.append(this.sensorId);
        sb.append(", frequency=");
        sb.append(this.sensorFrequency);
        sb.append(", sensorAuthToken=");
        sb.append(this.sensorAuthToken);
        sb.append(")");
        return sb.toString();
    }
}
