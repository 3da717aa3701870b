package app.repository

import app.entity.SensorEntity
import app.network.SensorApi
import app.sensors.dao.SensorDao
import app.sensors.dao.SensorScanDetailsDao
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The repository calls of the edit-sensor screen, in the suspend form its Kotlin code uses.

/** The block that looks up a saved sensor by id (null when there is none), for withContext. */
fun FindSensorCoroutine(repository: SensorRepository, sensorId: String): suspend CoroutineScope.() -> SensorEntity? =
    { findSensor(repository, sensorId) }

/** The block that renames a saved sensor, for withContext. */
fun UpdateSensorNameCoroutine(repository: SensorRepository, sensorId: String, newName: String): suspend CoroutineScope.() -> Unit =
    { updateSensorName(repository, sensorId, newName) }

/**
 * Sends a saved sensor to the backend again (sensor/manage) and saves it locally as the backend
 * returns it.
 */
suspend fun SensorRepository.saveSensor(sensor: SensorEntity): Result<SensorEntity> =
    suspendCoroutineUninterceptedOrReturn { updateSensor(sensor, it) }

/** Detaches the sensor from this device on the backend (DELETE sensor/detach). */
suspend fun SensorApi.deleteSensor(sensorId: String): Response<Void> =
    suspendCoroutineUninterceptedOrReturn { detachSensor(sensorId, it) }

/** Removes the sensor row with this id from the local database. */
suspend fun SensorDao.deleteById(id: String) {
    // Resolves to the suspend extension in SensorDaoCalls, not to itself. The DAO member takes a
    // continuation as a second argument.
    deleteSensor(id)
}

/** The DAO of the sensors' readings. */
val SensorRepository.sensorDataDao: SensorScanDetailsDao
    get() = scanDetailsDao

/**
 * Shares its name with the DAO member, whose last parameter is a continuation. A one-argument call
 * resolves to this extension.
 */
suspend fun SensorScanDetailsDao.deleteBySensorId(sensorId: String) {
    // Returns at once if the DAO finishes without suspending. Otherwise the DAO resumes this
    // coroutine when the delete is done.
    suspendCoroutineUninterceptedOrReturn<Unit> { deleteBySensorId(sensorId, it) }
}
