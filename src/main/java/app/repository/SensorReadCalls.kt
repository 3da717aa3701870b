package app.repository

import app.entity.SensorEntity
import app.entity.SensorReading
import app.network.SensorApi
import app.sensor.ScanState
import app.sensor.dto.SensorScanDetailsDto
import app.sensors.dao.SensorScanDetailsDao
import retrofit2.Response
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The reading side of SensorRepository, in the suspend form the details screen's Kotlin code uses:
// the backend's latest reading of a sensor, and the saved sensors and readings.

/** The saved sensors, highest position first; the first of them is shown when none is chosen. */
suspend fun SensorRepository.getFirstSensor(): List<SensorEntity> = sensorDao.getAllSensors()

/** Every saved sensor. */
suspend fun SensorRepository.getSensorList(): List<SensorEntity> = sensorDao.getSensorList()

/** The latest reading of the sensor from the backend (GET sensor/get, SENSOR header). */
suspend fun SensorApi.getSensorScanDetails(sensorId: String): Response<SensorScanDetailsDto> =
    suspendCoroutineUninterceptedOrReturn { getSensor(sensorId, it) }

/** The local side of the repository: the saved sensors and their readings. */
val SensorRepository.localRepository: LocalSensorStore
    get() = LocalSensorStore(this)

/** Saved sensors and readings of [repository]'s database. */
class LocalSensorStore(private val repository: SensorRepository) {

    /** Saves the reading as its sensor's latest (one row per sensor, replaced). */
    suspend fun saveSensorReading(reading: SensorReading) {
        // Calls the one-argument suspend extension below. The DAO member itself also needs a
        // continuation.
        repository.scanDetailsDao.insert(reading)
    }

    /** The saved sensor with its saved readings; null when no sensor has this id. */
    suspend fun getLocalSensorData(sensorId: String): ScanState? =
        repository.sensorDao.getSensorConfig(sensorId)
}

/**
 * Declared as an extension so that LocalSensorStore can call insert with only the reading.
 */
suspend fun SensorScanDetailsDao.insert(reading: SensorReading) {
    // The caller resumes when the DAO has finished the write. If the DAO finishes without
    // suspending, it returns at once.
    suspendCoroutineUninterceptedOrReturn<Unit> { insert(reading, it) }
}
