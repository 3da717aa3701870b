/*
 * Changes a sensor's name by id, passing the work to the DAO.
 */
package app.repository

suspend fun updateSensorName(repository: SensorRepository, sensorId: String, newName: String) {
    repository.sensorDao.updateSensorName(sensorId, newName)
}
