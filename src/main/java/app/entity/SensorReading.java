package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class SensorReading {
    public final String sensorId;
    public final long timestamp;
    public final Double temperature;
    public final Integer humidity;
    public final Double pressure;
    public final Double dewPoint;
    public final Integer windSpeed;
    public final Integer rainfall;
    public final PollutionEntity pollution;
    /** CO2 in ppm. */
    public final Integer co2;
    /** The temperature read by the pressure sensor (column temperatureDps). */
    public final Double temperatureDps;
    public final Integer organicCompounds;

    /**
     * Only sensorId is required; every measurement, including pollution, may be null when the
     * sensor did not report it.
     */
    public SensorReading(String sensorId, long timestamp, Integer co2, Integer pressureReading, Double temperature, Double temperatureDps, Integer humidity, Integer organicCompounds, PollutionEntity pollution) {
        Intrinsics.checkNotNullParameter(sensorId, "sensorId");
        // The parameters are the columns of sensors_scans_details in their order (the DAO builds
        // readings from a row this way). Pressure is stored in whole hPa and kept as a decimal for
        // display; the backend reports no dew point, wind or rainfall, so those stay null.
        Double pressure = pressureReading != null ? Double.valueOf(pressureReading.doubleValue()) : null;
        Double dewPoint = null;
        Integer windSpeed = null;
        Integer rainfall = null;
        this.co2 = co2;
        this.temperatureDps = temperatureDps;
        this.organicCompounds = organicCompounds;
        this.sensorId = sensorId;
        this.timestamp = timestamp;
        this.temperature = temperature;
        this.humidity = humidity;
        this.pressure = pressure;
        this.dewPoint = dewPoint;
        this.windSpeed = windSpeed;
        this.rainfall = rainfall;
        this.pollution = pollution;
    }
}
