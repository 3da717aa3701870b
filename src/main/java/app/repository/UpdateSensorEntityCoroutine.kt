/*
 * Writes the whole sensor entity back through the DAO's insertSensor call.
 */
package app.repository

import app.entity.SensorEntity

suspend fun updateSensorEntity(repository: SensorRepository, sensor: SensorEntity) {
    repository.sensorDao.insertSensor(sensor)
}
