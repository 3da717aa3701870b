/*
 * Saves an optional sensor through the view model's repository and streams the outcome into a
 * LiveData builder scope.
 */
package app.sensor.edit.tasks

import androidx.lifecycle.LiveDataScope
import app.entity.SensorEntity
import app.repository.Resource
import app.repository.saveSensor

class SensorEntityCollector(
    private val sensor: SensorEntity?,
    private val scope: EditSensorViewModel.SensorEntityCollectorScope
) {
    suspend operator fun invoke(target: LiveDataScope<Resource<SensorEntity?>?>) {
        when (sensor) {
            // No sensor means nothing to save, so observers get a single null rather than a
            // Resource.
            null -> { target.emit(null) }
            else -> {
                target.emit(Resource.Loading(null))
                val boxedResult = scope.viewModel.repository.saveSensor(sensor)
                target.emit(boxedResult)
            }
        }
    }
}
