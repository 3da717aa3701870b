/*
 * Swaps the positions of two sensors inside one Room transaction.
 */
package app.repository

import androidx.room.withTransaction
import app.entity.copy

suspend fun swapPositions(repository: SensorRepository, firstId: String, secondId: String) {
    repository.database.withTransaction {
        // If either id is missing, the block returns before anything is written.
        val first = repository.sensorDao.getSensorById(firstId) ?: return@withTransaction
        val second = repository.sensorDao.getSensorById(secondId) ?: return@withTransaction
        // Keep the first position before copying, so that both original values survive the swap.
        val tempPosition = first.position
        val updatedFirst = first.copy(position = second.position)
        val updatedSecond = second.copy(position = tempPosition)
        repository.sensorDao.insertSensor(updatedFirst)
        repository.sensorDao.insertSensor(updatedSecond)
    }
}
