/*
 * Deletes the sensor identified by the given name through SensorDeleter, which uses the
 * repository, its connectivity manager and its register repository, and streams the outcome into a
 * LiveData builder scope.
 */
package app.sensor.edit.tasks

import androidx.lifecycle.LiveDataScope
import app.repository.Resource
import app.repository.SensorDeleter

class SensorNameLookup(
    private val sensorName: String?,
    private val scope: EditSensorViewModel.SensorNameLookupScope
) {
    suspend operator fun invoke(target: LiveDataScope<Resource<String?>?>) {
        when (sensorName) {
            null -> { target.emit(null) }
            else -> {
                // Loading is emitted first so observers see progress while the deleter runs.
                target.emit(Resource.Loading(null))
                val deleter = SensorDeleter(
                    scope.viewModel.repository,
                    sensorName,
                    scope.viewModel.repository.connectivityManager,
                    scope.viewModel.repository.registerRepository
                )
                val result = deleter.execute()
                target.emit(result)
            }
        }
    }
}
