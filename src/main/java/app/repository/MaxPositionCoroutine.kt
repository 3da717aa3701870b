/*
 * Returns the DAO's sensor count, or 0 when the count comes back null.
 */
package app.repository

suspend fun maxPosition(repository: SensorRepository): Int {
    return repository.sensorDao.getSensorCount() ?: 0
}
