/*
 * Inserts one scan reading through the owner repository's scan-details DAO.
 */
package app.repository

import app.entity.SensorReading

suspend fun saveScanDetails(owner: SensorRefreshResource, detailsRef: SensorReading) {
    owner.repository.scanDetailsDao.insert(detailsRef)
}
