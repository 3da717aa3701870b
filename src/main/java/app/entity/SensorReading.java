package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class SensorReading {
    public final String sensorId;
    public final long timestamp;
    public final Integer temperature;
    public final Integer humidity;
    public final Double pressure;
    public final Double dewPoint;
    public final Integer windSpeed;
    public final Integer rainfall;
    public final PollutionEntity pollution;

    /**
     * Only sensorId is required; every measurement, including pollution, may be null when the
     * sensor did not report it.
     */
    public SensorReading(String sensorId, long timestamp, Integer temperature, Integer humidity, Double pressure, Double dewPoint, Integer windSpeed, Integer rainfall, PollutionEntity pollution) {
        Intrinsics.checkNotNullParameter(sensorId, "sensorId");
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
