package app.sensor.edit.tasks

import app.entity.SensorEntity
import app.repository.getSensorById
import app.sensors.dao.SensorDao

/**
 * The saved sensor the edit screen shows. The screen's input is the sensor's id (the nav argument),
 * which SensorNameCollector carries as its "name": the lookup is by id. Null when there is none.
 */
internal suspend fun SensorDao.getSensorByName(sensorId: String): SensorEntity? = getSensorById(sensorId)
