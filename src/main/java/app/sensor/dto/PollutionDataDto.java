/*
 * Gson-mapped holder for three nullable integer readings under the pm10, pm25 and pm100 keys, used
 * as the pollutionData field of SensorScanDetailsDto.
 */
package app.sensor.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PollutionDataDto {

    @SerializedName("pm10")
    public Integer pm10;
    @SerializedName("pm25")
    public Integer pm25;
    @SerializedName("pm100")
    public Integer pm100;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PollutionDataDto) {
            PollutionDataDto pollutionDataDto = (PollutionDataDto) obj;
            // Each reading is nullable, so absent keys compare equal to each other via areEqual.
            return Intrinsics.areEqual(this.pm10, pollutionDataDto.pm10) && Intrinsics.areEqual(this.pm25, pollutionDataDto.pm25) && Intrinsics.areEqual(this.pm100, pollutionDataDto.pm100);
        }
        return false;
    }

    public int hashCode() {
        Integer pm10 = this.pm10;
        int pm100Hash = 0;
        // Combines pm10, pm25 and pm100 in that order with factor 31; e.g. values 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026.
        int pm10Hash = (pm10 != null ? pm10.hashCode() : 0) * 31;
        Integer pm25 = this.pm25;
        int pm25Hash = (pm10Hash + (pm25 != null ? pm25.hashCode() : 0)) * 31;
        Integer pm100 = this.pm100;
        // pm100 is the last field, so its hash is added without a further multiply.
        if (pm100 != null) {
            pm100Hash = pm100.hashCode();
        }
        return pm25Hash + pm100Hash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PollutionDataDto(pm1=");
        sb.append(this.pm10);
        sb.append(", pm25=");
        sb.append(this.pm25);
        sb.append(", pm10=");
        sb.append(this.pm100);
        sb.append(")");
        return sb.toString();
    }
}
