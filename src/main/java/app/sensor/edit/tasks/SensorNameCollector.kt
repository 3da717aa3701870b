package app.sensor.edit.tasks

import androidx.lifecycle.LiveDataScope
import app.entity.SensorEntity

class SensorNameCollector(
    private val sensorName: String?,
    private val scope: EditSensorViewModel.SensorNameCollectorScope
) {
    /**
     * Emits exactly one value per call: null when no name was given, otherwise the sensor looked
     * up by that name.
     * (The edit screen passes the sensor's id as the name: getSensorByName looks up by id.)
     */
    suspend operator fun invoke(target: LiveDataScope<SensorEntity?>) {
        when (sensorName) {
            null -> { target.emit(null) }
            else -> {
                val sensor = scope.viewModel.repository.sensorDao.getSensorByName(sensorName)
                target.emit(sensor)
            }
        }
    }
}
