/*
 * Fetches a sensor by id through the sensor DAO; the result may be null.
 */
package app.repository

import app.entity.SensorEntity

suspend fun findSensor(repository: SensorRepository, sensorId: String): SensorEntity? {
    return repository.sensorDao.getSensorById(sensorId)
}
