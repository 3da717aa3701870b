package app.repository

import app.entity.SensorEntity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The repository calls of adding a sensor, in the suspend form AddSensorCoroutine uses.

/**
 * The highest position among the saved sensors, 0 when there are none; a new sensor goes to the
 * next one.
 */
suspend fun SensorRepository.getMaxPosition(): Int = maxPosition(this)

/**
 * Attaches a new sensor to this device on the backend (sensor/manage) and saves it locally as the
 * backend returns it: its id, and the sensor's auth token, which must then be written to the
 * sensor.
 */
suspend fun SensorRepository.addSensor(sensor: SensorEntity): Result<SensorEntity> =
    suspendCoroutineUninterceptedOrReturn { updateSensor(sensor, it) }

/** Removes a sensor from the local database only; the backend is not told. */
suspend fun SensorRepository.deleteSensorLocally(id: String) = sensorDao.deleteSensor(id)
