package app.entity

// SensorReading is a Java class, and Kotlin allows no named arguments on Java constructors; this
// function gives Kotlin callers the named form (the backend's names: scannedAt, dpsTemperature).

private typealias SensorReadingConstructor = SensorReading

/** A reading as the backend reports it, taken at [scannedAt] (epoch milliseconds). */
fun SensorReading(
    sensorId: String,
    scannedAt: Long,
    co2: Int?,
    pressure: Int?,
    temperature: Double?,
    dpsTemperature: Double?,
    humidity: Int?,
    organicCompounds: Int?,
    pollution: PollutionEntity?
): SensorReading = SensorReadingConstructor(
    sensorId, scannedAt, co2, pressure, temperature, dpsTemperature, humidity, organicCompounds, pollution
)
