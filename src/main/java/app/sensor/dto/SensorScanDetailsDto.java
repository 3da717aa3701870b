/*
 * Gson-mapped reading from one sensor scan: sensor id, integer CO2, pressure, humidity and organic
 * compound values, two double temperatures, and a nested PollutionDataDto. Every field is nullable
 * and mutable, so absent JSON keys stay null. equals, hashCode and toString cover all eight
 * fields, the nested object through its own methods.
 */
package app.sensor.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SensorScanDetailsDto {

    @SerializedName("sensorId")
    public String sensorId;
    @SerializedName("co2")
    public Integer co2;
    @SerializedName("pressure")
    public Integer pressure;
    /**
     * temperature and dpsTemperature are Double, the only fractional fields here.
     */
    @SerializedName("temperature")
    public Double temperature;
    @SerializedName("dpsTemperature")
    public Double dpsTemperature;
    @SerializedName("humidity")
    public Integer humidity;
    /**
     * Nested object whose own equals and hashCode take part in this class's comparison and hash.
     */
    @SerializedName("pollutionData")
    public PollutionDataDto pollutionData;
    @SerializedName("organicCompounds")
    public Integer organicCompounds;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SensorScanDetailsDto) {
            SensorScanDetailsDto sensorScanDetailsDto = (SensorScanDetailsDto) obj;
            // Doubles are compared through Double.equals, so NaN equals NaN and 0.0 differs from
            // -0.0, unlike ==.
            return Intrinsics.areEqual(this.sensorId, sensorScanDetailsDto.sensorId) && Intrinsics.areEqual(this.co2, sensorScanDetailsDto.co2) && Intrinsics.areEqual(this.pressure, sensorScanDetailsDto.pressure) && Intrinsics.areEqual(this.temperature, sensorScanDetailsDto.temperature) && Intrinsics.areEqual(this.dpsTemperature, sensorScanDetailsDto.dpsTemperature) && Intrinsics.areEqual(this.humidity, sensorScanDetailsDto.humidity) && Intrinsics.areEqual(this.pollutionData, sensorScanDetailsDto.pollutionData) && Intrinsics.areEqual(this.organicCompounds, sensorScanDetailsDto.organicCompounds);
        }
        return false;
    }

    public int hashCode() {
        String sensorId = this.sensorId;
        int organicCompoundsHash = 0;
        // Folds the eight fields in declaration order, multiplying by 31 between each; a null
        // field adds 0, e.g. only co2 = 10 set gives 10*31^6.
        int sensorIdHash = (sensorId != null ? sensorId.hashCode() : 0) * 31;
        Integer co2 = this.co2;
        int co2Hash = (sensorIdHash + (co2 != null ? co2.hashCode() : 0)) * 31;
        Integer pressure = this.pressure;
        int pressureHash = (co2Hash + (pressure != null ? pressure.hashCode() : 0)) * 31;
        Double temperature = this.temperature;
        // Double.hashCode mixes the high and low 32 bits of the value's bit pattern.
        int temperatureHash = (pressureHash + (temperature != null ? temperature.hashCode() : 0)) * 31;
        Double dpsTemperature = this.dpsTemperature;
        int dpsTemperatureHash = (temperatureHash + (dpsTemperature != null ? dpsTemperature.hashCode() : 0)) * 31;
        Integer humidity = this.humidity;
        int humidityHash = (dpsTemperatureHash + (humidity != null ? humidity.hashCode() : 0)) * 31;
        PollutionDataDto pollutionData = this.pollutionData;
        // pollutionData hashes via PollutionDataDto.hashCode, so its three readings affect this
        // value.
        int pollutionDataHash = (humidityHash + (pollutionData != null ? pollutionData.hashCode() : 0)) * 31;
        Integer organicCompounds = this.organicCompounds;
        if (organicCompounds != null) {
            organicCompoundsHash = organicCompounds.hashCode();
        }
        // organicCompounds, the last field, is added without a trailing multiply.
        return pollutionDataHash + organicCompoundsHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SensorScanDetailsDto(sensorId=");
        sb.append(this.sensorId);
        sb.append(", co2=");
        sb.append(this.co2);
        sb.append(", pressure=");
        sb.append(this.pressure);
        sb.append(", temperature=");
        sb.append(this.temperature);
        sb.append(", temperatureDps=");
        sb.append(this.dpsTemperature);
        sb.append(", humidity=");
        sb.append(this.humidity);
        sb.append(", pollutionData=");
        sb.append(this.pollutionData);
        sb.append(", organicCompounds=");
        sb.append(this.organicCompounds);
        sb.append(")");
        return sb.toString();
    }
}
