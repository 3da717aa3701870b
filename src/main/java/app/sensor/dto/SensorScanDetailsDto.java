package app.sensor.dto;

/**
 * Every field may be null when absent from the JSON.
 */
public final class SensorScanDetailsDto {

    @d.d.c.u.b("sensorId")
    public String sensorId;
    @d.d.c.u.b("co2")
    public Integer co2;
    @d.d.c.u.b("pressure")
    public Integer pressure;
    @d.d.c.u.b("temperature")
    public Double temperature;
    @d.d.c.u.b("dpsTemperature")
    public Double dpsTemperature;
    @d.d.c.u.b("humidity")
    public Integer humidity;
    @d.d.c.u.b("pollutionData")
    public PollutionDataDto pollutionData;
    @d.d.c.u.b("organicCompounds")
    public Integer organicCompounds;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SensorScanDetailsDto) {
            SensorScanDetailsDto sensorScanDetailsDto = (SensorScanDetailsDto) obj;
            return t.q.b.j.a(this.sensorId, sensorScanDetailsDto.sensorId) && t.q.b.j.a(this.co2, sensorScanDetailsDto.co2) && t.q.b.j.a(this.pressure, sensorScanDetailsDto.pressure) && t.q.b.j.a(this.temperature, sensorScanDetailsDto.temperature) && t.q.b.j.a(this.dpsTemperature, sensorScanDetailsDto.dpsTemperature) && t.q.b.j.a(this.humidity, sensorScanDetailsDto.humidity) && t.q.b.j.a(this.pollutionData, sensorScanDetailsDto.pollutionData) && t.q.b.j.a(this.organicCompounds, sensorScanDetailsDto.organicCompounds);
        }
        return false;
    }

    public int hashCode() {
        String sensorId = this.sensorId;
        int organicCompoundsHash = 0;
        int sensorIdHash = (sensorId != null ? sensorId.hashCode() : 0) * 31;
        Integer co2 = this.co2;
        int co2Hash = (sensorIdHash + (co2 != null ? co2.hashCode() : 0)) * 31;
        Integer pressure = this.pressure;
        int pressureHash = (co2Hash + (pressure != null ? pressure.hashCode() : 0)) * 31;
        Double temperature = this.temperature;
        int temperatureHash = (pressureHash + (temperature != null ? temperature.hashCode() : 0)) * 31;
        Double dpsTemperature = this.dpsTemperature;
        int dpsTemperatureHash = (temperatureHash + (dpsTemperature != null ? dpsTemperature.hashCode() : 0)) * 31;
        Integer humidity = this.humidity;
        int humidityHash = (dpsTemperatureHash + (humidity != null ? humidity.hashCode() : 0)) * 31;
        PollutionDataDto pollutionData = this.pollutionData;
        // Each field is folded in as hash*31 plus the next, in the same order equals compares
        // them.
        int pollutionDataHash = (humidityHash + (pollutionData != null ? pollutionData.hashCode() : 0)) * 31;
        Integer organicCompounds = this.organicCompounds;
        if (organicCompounds != null) {
            organicCompoundsHash = organicCompounds.hashCode();
        }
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
        // Printed as temperatureDps, not the field or JSON name.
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
