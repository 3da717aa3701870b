package app.repository

import app.entity.SensorEntity
import app.sensor.ScanState
import app.sensors.dao.SensorDao
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// SensorDao is a Java interface whose queries take the continuation as their last parameter (the
// form Room generates for suspend queries). Kotlin does not call such methods as suspend
// functions, so these extensions give the repository's Kotlin code the suspend form of each one,
// under the same name.

suspend fun SensorDao.insertSensor(sensor: SensorEntity) {
    // The call has two arguments, so it resolves to the DAO member and not to this extension.
    // Without that, it would call itself.
    suspendCoroutineUninterceptedOrReturn<Unit> { insertSensor(sensor, it) }
}

suspend fun SensorDao.deleteSensor(id: String) {
    // The block's value, either the DAO's return or the suspended marker, is typed as Unit and not
    // used.
    suspendCoroutineUninterceptedOrReturn<Unit> { deleteSensor(id, it) }
}

suspend fun SensorDao.getAllSensors(): List<SensorEntity> =
    suspendCoroutineUninterceptedOrReturn { getAllSensors(it) }

/** Null when no sensor has this id. */
suspend fun SensorDao.getSensorById(id: String): SensorEntity? =
    suspendCoroutineUninterceptedOrReturn { getSensorById(id, it) }

/** The highest position of the saved sensors (SELECT MAX(position)); null when there are none. */
suspend fun SensorDao.getSensorCount(): Int? =
    suspendCoroutineUninterceptedOrReturn { getSensorCount(it) }

suspend fun SensorDao.getSensorConfig(sensorId: String): ScanState? =
    suspendCoroutineUninterceptedOrReturn { getSensorConfig(sensorId, it) }

suspend fun SensorDao.updateSensorName(sensorId: String, deviceName: String) {
    suspendCoroutineUninterceptedOrReturn<Unit> { updateSensorName(sensorId, deviceName, it) }
}

suspend fun SensorDao.getSensorList(): List<SensorEntity> =
    suspendCoroutineUninterceptedOrReturn { getSensorList(it) }
